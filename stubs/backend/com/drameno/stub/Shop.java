package com.drameno.stub;

/** Backend stand-in: the actions of this area. */
class Shop {
    static void register(Backend backend) {
    }
}
