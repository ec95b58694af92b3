package com.drameno.stub;

/** Backend stand-in: the actions of this area. */
class Home {
    static void register(Backend backend) {
    }
}
