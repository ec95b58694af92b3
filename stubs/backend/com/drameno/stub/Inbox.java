package com.drameno.stub;

/** Backend stand-in: the actions of this area. */
class Inbox {
    static void register(Backend backend) {
    }
}
