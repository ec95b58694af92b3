package com.drameno.stub;

/** Backend stand-in: the actions of this area. */
class Results {
    static void register(Backend backend) {
    }
}
