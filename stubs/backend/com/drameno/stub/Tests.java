package com.drameno.stub;

/** Backend stand-in: the actions of this area. */
class Tests {
    static void register(Backend backend) {
    }
}
