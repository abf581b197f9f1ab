package com.caldabex.jumpgame;

import static com.badlogic.gdx.Input.Keys.*;
import static com.caldabex.jumpgame.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * J14: Quit in the main menu ends the game loop (the test JVM stays, since forceExit is off).
 */
public class QuitTest {

    @Test
    public void quitEndsTheProgram() throws Exception {
        start();
        press(UP);
        hold(ENTER);
        gameThread().join(60000);
        assertFalse(gameThread().isAlive());
    }
}
