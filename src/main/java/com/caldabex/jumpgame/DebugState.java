/*
 * debugEnabled is fixed at compile time; debug can change at runtime.
 */
package com.caldabex.jumpgame;

public class DebugState {

    public static final boolean debugEnabled = false;
    public static boolean debug = false;
}
