package com.caldabex.jumpgame;

/**
 * Random picks for the generators and animations, all drawn from Math.random().
 */
public class RandomUtil {

    /**
     * Inclusive at both ends, so randomInt(1, 3) gives 1, 2 or 3.
     */
    public static int randomInt(int min, int max) {
        return min + (int) (Math.random() * (max - min + 1));
    }

    /**
     * Lies in [min, max).
     */
    public static float randomFloat(float min, float max) {
        return min + (float) Math.random() * (max - min);
    }

    /**
     * Returns one of the given options, each equally likely.
     */
    @SafeVarargs
    public static <T> T choose(T... options) {
        return options[randomInt(0, options.length - 1)];
    }
}
