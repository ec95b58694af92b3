package com.drameno.stub;

/** Backend stand-in: the actions of this area. */
class Signup {
    static void register(Backend backend) {
    }
}
