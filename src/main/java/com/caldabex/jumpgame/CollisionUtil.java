package com.caldabex.jumpgame;

/**
 * Distance and overlap tests between points and boxes in world coordinates.
 */
public class CollisionUtil {

    /**
     * True when the two points are strictly less than distance apart.
     */
    public static boolean isCloserThan(float x1, float y1, float x2, float y2, float distance) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return dx * dx + dy * dy < distance * distance;
    }

    /**
     * Each box is given by its bottom-left corner and size. Boxes that only touch at an edge do
     * not overlap.
     */
    public static boolean isOverlapping(float x1, float y1, float w1, float h1,
                                        float x2, float y2, float w2, float h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }
}
