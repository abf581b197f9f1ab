/*
 * Horizontal facing; opposite swaps LEFT and RIGHT.
 */
package com.caldabex.jumpgame;

public enum Direction {
    LEFT, RIGHT;

    public Direction opposite() {
        if (this == LEFT) {
            return RIGHT;
        }
        return LEFT;
    }
}
