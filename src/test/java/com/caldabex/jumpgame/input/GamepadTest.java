/*
 * Points JInput at StandInGamepadEnvironment and at an absolute gamepad.txt before the game
 * starts, then drives a BATS game by rewriting that file. It checks that x -1 walks the player
 * left and that button 0 reports jump only on the first frame it is held. It also checks that
 * button 6 opens the pause menu and that POV 0.75 and 0.25, JInput's down and up, move the
 * selection one step each.
 */
package com.caldabex.jumpgame.input;

import static com.caldabex.jumpgame.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.caldabex.jumpgame.GameMode;
import com.caldabex.jumpgame.JumpGame;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.Direction;
import com.caldabex.jumpgame.menu.Menu;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J15: the stand-in gamepad in stubs/ drives ControllerInput.update and ControlScheme as the game
 * calls them each frame.
 */
public class GamepadTest {

    private static final Path FILE = Paths.get("gamepad.txt").toAbsolutePath();

    @BeforeClass
    public static void startWithTheStandIn() throws Exception {
        // Deleting the file first makes the early polls read every component as 0.
        Files.deleteIfExists(FILE);
        // Both properties must be set before start(): the environment reads the file name when it
        // is built.
        System.setProperty("jinput.plugins", "standin.gamepad.StandInGamepadEnvironment");
        System.setProperty("standin.gamepad.file", FILE.toString());
        start();
    }

    private static void gamepad(String text) {
        try {
            // Write failures become an AssertionError, so gamepad can be called from lambdas and
            // the Runnable in record without a throws clause.
            Files.write(FILE, text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the gamepad on the game thread, then records the check on each of the next frames.
     */
    private static List<Boolean> record(String text, int frames, java.util.function.BooleanSupplier check) throws Exception {
        List<Boolean> seen = new ArrayList<Boolean>();
        CompletableFuture<List<Boolean>> done = new CompletableFuture<List<Boolean>>();
        // The first run writes the file and records nothing; each later run records one sample.
        // Reposting itself gives one run a frame, because libGDX runs work posted during a frame
        // on the next one. For frames = 3 that is four runs: one write and three samples.
        Gdx.app.postRunnable(new Runnable() {
            boolean first = true;

            @Override
            public void run() {
                if (first) {
                    first = false;
                    gamepad(text);
                } else {
                    seen.add(check.getAsBoolean());
                }
                if (seen.size() < frames) Gdx.app.postRunnable(this);
                else done.complete(seen);
            }
        });
        // If the game stops running posted work, get throws a TimeoutException after 60 seconds
        // and the test fails.
        return done.get(60, TimeUnit.SECONDS);
    }

    @Test
    public void axesPovAndButtonsDriveTheGame() throws Exception {
        run(() -> {
            JumpGame.gameMode = GameMode.BATS;
            JumpGame.startGame();
        });
        World world = field(JumpGame.class, "world");

        gamepad("x -1");
        // The player's PlayerControlled.moving shows that the axis value reached the game itself,
        // not just ControlScheme.
        waitFor("walking left", () -> world.getPlayer().getPlayerControlled().moving == Direction.LEFT);
        assertTrue(onGame(ControlScheme::leftPressed));
        assertFalse(onGame(ControlScheme::rightPressed));

        // Button 0 is held across all three samples, yet jump is true only on the first frame
        // after the press; the empty file then releases everything.
        assertEquals("[true, false, false]", record("0 1", 3, ControlScheme::jumpPressed).toString());
        assertEquals("[false, false]", record("", 2, ControlScheme::jumpPressed).toString());

        Menu pauseMenu = field(JumpGame.class, "pauseMenu");
        gamepad("6 1");
        waitFor("the pause menu", pauseMenu::isActive);
        // Releasing button 6 and waiting two frames checks that the menu opened on entry 0 and the
        // release did not move it.
        gamepad("");
        frames(2);
        assertEquals(0, (int) onGame(pauseMenu::getSelected));
        gamepad("pov 0.75");
        waitFor("menu down", () -> pauseMenu.getSelected() == 1);
        // Three more frames with the hat still held down leave the selection at 1, so holding does
        // not step again within that span.
        frames(3);
        assertEquals(1, (int) onGame(pauseMenu::getSelected));
        gamepad("pov 0.25");
        waitFor("menu up", () -> pauseMenu.getSelected() == 0);
        // With only the hat held up, right must not read as pressed.
        assertFalse(onGame(ControlScheme::rightPressed));
    }
}
