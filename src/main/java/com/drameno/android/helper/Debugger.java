package com.drameno.android.helper;

/** When true, the HTTP clients log whole request and response bodies. */
public class Debugger {
    public static boolean isActive = false;
}
