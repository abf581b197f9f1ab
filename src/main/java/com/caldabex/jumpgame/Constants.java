/*
 * Game-wide constants: the 160 by 240 screen spans 10 by 15 tiles of size 16, and gravity G is
 * negative, pointing toward smaller y.
 */
package com.caldabex.jumpgame;

public class Constants {

    public static final int TILE_SIZE = 16;
    public static final int SCREEN_WIDTH = 160;
    public static final int SCREEN_HEIGHT = 240;
    public static final float G = -0.0008f;
    public static final float PLAYER_MOVE_SPEED = 0.115f;
    public static final float PLAYER_JUMP_SPEED = 0.400f;
    public static final int FLOOR_DISTANCE = 5;
    public static final int RESPAWN_DELAY = 500;
    public static final int WIN_RESTART_DELAY = 1000;
    public static final String VERSION = "1.0.1";
}
