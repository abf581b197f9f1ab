/*
 * Takes a snapshot of libGDX key states for codes 0 to 255 once per frame and keeps the previous
 * snapshot, so isKeyPressedOnce reports only the frame a key goes down. update must run every
 * frame before any query.
 */
package com.caldabex.jumpgame.input;

import com.badlogic.gdx.Gdx;

public class KeyboardInput {

    private static boolean[] keys = new boolean[256];
    private static boolean[] keysLastFrame = new boolean[256];

    public static void update() {

        boolean[] tmp = keysLastFrame;
        keysLastFrame = keys;
        keys = tmp;

        for(int i = 0; i < keys.length; ++i) {
            keys[i] = Gdx.input.isKeyPressed(i);
        }
    }

    public static boolean isKeyPressed(int key) {
        return keys[key];
    }

    public static boolean isKeyPressedOnce(int key) {
        return keys[key] && !keysLastFrame[key];
    }
}
