package com.drameno.stub;

/** Backend stand-in: the actions of this area. */
class Profile {
    static void register(Backend backend) {
    }
}
