/*
 * Maps each game action to physical inputs by OR-ing keyboard keys from KeyboardInput with gamepad
 * directions and buttons from ControllerInput. The left, right and fly queries report held state
 * and stay true every frame the input is down. The other queries are edge-triggered and true only
 * on the frame the input first goes down. Both input classes' update methods must run each frame
 * before these are queried, because the queries read the arrays swapped there. Some actions are
 * built from others, so a binding change in one also changes respawn, menu back or exit info
 * screen.
 */
package com.caldabex.jumpgame.input;

import com.badlogic.gdx.Input;

public class ControlScheme {

    /**
     * Held state, so movement continues for as long as the key or stick stays left.
     */
    public static boolean leftPressed() {
        return KeyboardInput.isKeyPressed(Input.Keys.LEFT) || KeyboardInput.isKeyPressed(Input.Keys.A) || ControllerInput.isLeftPressed();
    }

    public static boolean rightPressed() {
        return KeyboardInput.isKeyPressed(Input.Keys.RIGHT) || KeyboardInput.isKeyPressed(Input.Keys.D) || ControllerInput.isRightPressed();
    }

    public static boolean jumpPressed() {
        // Gamepad buttons 0 to 3 are numbered in the order ControllerInput discovered the pad's
        // digital components.
        return KeyboardInput.isKeyPressedOnce(Input.Keys.UP) || KeyboardInput.isKeyPressedOnce(Input.Keys.W) || KeyboardInput.isKeyPressedOnce(Input.Keys.CONTROL_LEFT) || KeyboardInput.isKeyPressedOnce(Input.Keys.CONTROL_RIGHT) || KeyboardInput.isKeyPressedOnce(Input.Keys.SPACE) ||
                ControllerInput.isButtonPressedOnce(0) || ControllerInput.isButtonPressedOnce(1) || ControllerInput.isButtonPressedOnce(2) || ControllerInput.isButtonPressedOnce(3);
    }

    /**
     * Any jump input also respawns, so pressing jump after a death restarts without needing Enter.
     */
    public static boolean respawnPressed() {
        return jumpPressed() || KeyboardInput.isKeyPressedOnce(Input.Keys.ENTER);
    }

    /**
     * Gamepad buttons 6 and 7 map to ControllerInput slots 10 and 11.
     */
    public static boolean pausePressed() {
        // Key codes index KeyboardInput's 256-entry table and must stay below 256.
        return KeyboardInput.isKeyPressedOnce(Input.Keys.ESCAPE) || ControllerInput.isButtonPressedOnce(6) || ControllerInput.isButtonPressedOnce(7);
    }

    public static boolean musicPressed() {
        return KeyboardInput.isKeyPressedOnce(Input.Keys.M);
    }

    public static boolean fullscreenPressed() {
        return KeyboardInput.isKeyPressedOnce(Input.Keys.F);
    }

    public static boolean debugModePressed() {
        return KeyboardInput.isKeyPressedOnce(Input.Keys.F12) || KeyboardInput.isKeyPressedOnce(Input.Keys.Z);
    }

    /**
     * Held rather than edge-triggered, so flying lasts while Q or button 5 is kept down.
     */
    public static boolean debugModeFlyPressed() {
        return KeyboardInput.isKeyPressed(Input.Keys.Q) || ControllerInput.isButtonPressed(5);
    }

    public static boolean debugModeHalfScreenUpPressed() {
        return KeyboardInput.isKeyPressedOnce(Input.Keys.E) || ControllerInput.isButtonPressedOnce(4);
    }

    public static boolean debugBoundingBoxPressed() {
        return KeyboardInput.isKeyPressedOnce(Input.Keys.F1);
    }

    public static boolean dumpStatsPressed() {
        return KeyboardInput.isKeyPressedOnce(Input.Keys.F9);
    }

    public static boolean menuUpPressed() {
        return KeyboardInput.isKeyPressedOnce(Input.Keys.UP) || ControllerInput.isUpPressedOnce();
    }

    public static boolean menuDownPressed() {
        return KeyboardInput.isKeyPressedOnce(Input.Keys.DOWN) || ControllerInput.isDownPressedOnce();
    }

    public static boolean menuOkPressed() {
        return KeyboardInput.isKeyPressedOnce(Input.Keys.ENTER) || KeyboardInput.isKeyPressedOnce(Input.Keys.SPACE) ||
                ControllerInput.isButtonPressedOnce(0) || ControllerInput.isButtonPressedOnce(1);
    }

    public static boolean menuBackPressed() {
        // Buttons 2 and 3 also count as jump, so one press of either triggers both actions in the
        // same frame.
        return pausePressed() || ControllerInput.isButtonPressedOnce(2) || ControllerInput.isButtonPressedOnce(3);
    }

    public static boolean exitInfoScreenPressed() {
        // Accepts nearly any confirm, back or jump input, so any common button leaves the screen.
        return menuOkPressed() || menuBackPressed() || pausePressed() || jumpPressed();
    }
}
