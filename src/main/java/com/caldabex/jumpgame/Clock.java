/*
 * Holds one shared game time, which update advances by dt and setTime overwrites.
 */
package com.caldabex.jumpgame;

public class Clock {

    private static long time = 0;

    public static void update(long dt) {
        time += dt;
    }

    public static void setTime(long t) {
        time = t;
    }

    public static long getTime() {
        return time;
    }
}
