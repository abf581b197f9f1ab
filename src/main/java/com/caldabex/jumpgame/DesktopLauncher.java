package com.caldabex.jumpgame;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

/**
 * Starts the game on the desktop. JumpGame.create() sets the window size itself.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        new LwjglApplication(new JumpGame(), "Jump Game", Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
    }
}
