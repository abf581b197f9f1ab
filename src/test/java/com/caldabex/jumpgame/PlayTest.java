/*
 * Plays Bat Cave and Dungeon through the game loop with held keys. It checks movement, jumping,
 * scrolling, death and respawn, the restart and win messages, saved scores, the music and
 * full-screen hotkeys, and that the debug keys have no effect. The game starts as a first run.
 * Each test resets every save to -1 and returns to the main menu. playSafely removes everything
 * that kills on contact, so a test can move freely and add dangers on purpose.
 */
package com.caldabex.jumpgame;

import static com.badlogic.gdx.Input.Keys.*;
import static com.caldabex.jumpgame.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.caldabex.jumpgame.menu.Menu;
import com.caldabex.jumpgame.savedgame.SaveKey;
import com.caldabex.jumpgame.savedgame.SavedGame;
import com.caldabex.jumpgame.system.RenderingSystem;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingFactory;
import com.caldabex.jumpgame.thing.ThingType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Play through the game's own loop: moving and jumping (J8), dying (J9), winning (J10), the hotkeys
 * (J13) and the debug keys as shipped (J16).
 */
public class PlayTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @Before
    public void fromTheMenu() throws Exception {
        toMainMenu();
    }

    /**
     * Starts the mode on its floor, without the enemies that could reach the player there.
     */
    private static Thing playSafely(GameMode mode) throws Exception {
        World world = play(mode);
        // Removes every thing flagged to kill the player, on the game thread before the next
        // frame.
        run(() -> world.getThings().removeIf(t -> t.killsPlayerOnCollision));
        Thing player = world.getPlayer();
        waitFor("the player on the floor", () -> player.getPhysics().onGround);
        return player;
    }

    @Test
    public void arrowsMoveSpaceJumpsWallsAndFloorStopTheViewScrolls() throws Exception {
        Thing player = playSafely(GameMode.BATS);
        World world = world();
        float startX = onGame(player::getX);

        // Right is held past x 130, then for 20 more frames against the wall. The player must stop
        // within one unit short of the wall tile in column 9, which starts at x 144.
        hold(RIGHT);
        waitFor("reaching the right wall", () -> player.getX() > 130);
        frames(20);
        release(RIGHT);
        float wallX = 9 * 16 - player.getWidth();
        assertTrue(onGame(player::getX) < wallX && onGame(player::getX) > wallX - 1);
        assertTrue(wallX > startX);

        // A also moves left, and the left wall tile ends at x 16.
        hold(A);
        waitFor("reaching the left wall", () -> player.getX() < 20);
        frames(20);
        release(A);
        assertTrue(onGame(player::getX) >= 16 && onGame(player::getX) < 17);

        float floor = onGame(player::getY);
        // Space held for a single frame gives a full jump: the player rises over 30 units and
        // lands within half a unit of the same floor.
        press(SPACE);
        waitFor("rising", () -> player.getY() > floor + 30);
        waitFor("landing", () -> player.getPhysics().onGround);
        assertEquals(floor, onGame(player::getY), 0.5f);

        // Lifting the player makes the view follow, with scrollY = round(y + 15 - 120). For y 600
        // that is 495.
        run(() -> player.setY(600));
        frames(2);
        assertTrue(onGame(() -> (int) field(RenderingSystem.class, "scrollY") == Math.round(player.getY() + 15 - 120)));
        assertTrue(onGame(() -> (int) field(RenderingSystem.class, "scrollY")) > 400);
        assertTrue(onGame(JumpGame::getProgress) > 0);
        // Moving up does not rebuild the world.
        assertSame(world, world());
    }

    @Test
    public void anEnemyKillsThePlayerAndJumpRebuildsTheWorldAfterTheDelay() throws Exception {
        Thing player = playSafely(GameMode.BATS);
        World world = world();
        // A bat placed on the player kills it, and the log records the killer with a percentage.
        run(() -> world.addThing(ThingFactory.spawnBat(player.getX(), player.getY(), 0f)));
        waitFor("death", player::isExpired);
        assertEquals("You died!", shownText());
        assertTrue(onGame(() -> world.getThings().stream().anyMatch(t -> t.getType() == ThingType.BLOOD)));
        assertTrue(read("rip.log").contains("Killed by BAT [0%]"));

        // Enter before the respawn delay leaves the same world in place.
        press(ENTER);
        assertSame(world, world());

        waitFor("the respawn delay", () -> Clock.getTime() > player.getExpires() + Constants.RESPAWN_DELAY);
        // After the delay, Space rebuilds the world, counts the death and shows the restart
        // message.
        press(SPACE);
        assertNotSame(world, world());
        assertEquals(1, JumpGame.deaths);
        assertEquals("Try again. Good luck!", shownText());
    }

    @Test
    public void theRestartMessageIsPickedByTheDeathCount() throws Exception {
        play(GameMode.DUNGEON);
        assertEquals("Watch out for the Grue!", shownText());
        // The restart message is chosen by the death count: 2, 36 and 37 each give a different
        // line, and for 37 the line states the count.
        int[] deaths = {2, 36, 37};
        String[] expected = {"You can do better!", "How is it possible to be this bad?", "You have died 37 times"};
        for (int i = 0; i < deaths.length; i++) {
            // The count is set first, then createWorld runs on the game thread and picks the
            // message from it.
            JumpGame.deaths = deaths[i];
            run(JumpGame::createWorld);
            assertEquals(expected[i], shownText());
        }
    }

    @Test
    public void touchingTheGoalWinsSavesAndReturnsToTheMenuAfterTheDelay() throws Exception {
        World world = play(GameMode.BATS);
        Thing chalice = trophy(world);
        assertEquals(ThingType.CHALICE, chalice.getType());
        assertTrue(chalice.getY() > (world.getMap().getHeight() - 15) * 16);
        // Before the win, To the Moon is still locked.
        assertFalse(SavedGame.unlockedToTheMoon());

        win(world);
        assertTrue(shownText().startsWith("\nFLAWLESS VICTORY!\n\nYou win! Take that stupid bat noobs!"));
        assertFalse(onGame(() -> world.getThings().stream().anyMatch(t -> t.getType() == ThingType.BAT)));
        // A flawless win removes the bats, saves 0 deaths for Bat Cave and so unlocks To the Moon.
        assertEquals(0, SavedGame.getInt(SaveKey.BAT_CAVE));
        assertTrue(read("rip.log").contains("Won after 0 deaths!"));
        assertTrue(SavedGame.unlockedToTheMoon());

        Menu mainMenu = field(JumpGame.class, "mainMenu");
        // Escape on the win screen does not return to the menu. Enter after allowRestart does, and
        // it resets the death count.
        press(ESCAPE);
        assertFalse(onGame(mainMenu::isActive));
        waitFor("the restart delay", () -> Clock.getTime() > JumpGame.allowRestart);
        press(ENTER);
        assertTrue(onGame(mainMenu::isActive));
        assertEquals(0, JumpGame.deaths);
    }

    @Test
    public void theWinTextCountsDeathsAndOnlyFewerDeathsReplaceTheSavedScore() throws Exception {
        // The death count carries into the win. 1 gives the single-death text and saves 1. 5 gives
        // the total text, but the save stays 1 because 5 is not fewer. 0 then replaces it with 0.
        JumpGame.deaths = 1;
        win(play(GameMode.DUNGEON));
        assertTrue(shownText().endsWith("\nYou win!\n\nYou only died once. Well done! But you can do better..."));
        assertEquals(1, SavedGame.getInt(SaveKey.DUNGEON));

        JumpGame.deaths = 5;
        win(play(GameMode.DUNGEON));
        assertTrue(shownText().endsWith("\nYou win!\n\n(You died a total of 5 times)"));
        assertEquals(1, SavedGame.getInt(SaveKey.DUNGEON));

        JumpGame.deaths = 0;
        win(play(GameMode.DUNGEON));
        assertEquals(0, SavedGame.getInt(SaveKey.DUNGEON));
    }

    @Test
    public void mTogglesTheMusicAndFTheFullScreenAndBothAreSaved() throws Exception {
        playSafely(GameMode.BATS);
        // On a first run the music plays.
        assertTrue(onGame(Assets.music::isPlaying));

        // M toggles the music and rewrites the settings file at once.
        press(M);
        assertFalse(onGame(Assets.music::isPlaying));
        assertEquals("playmusic=false\nfullscreen=false\n", read("config.properties"));
        press(M);
        assertTrue(onGame(Assets.music::isPlaying));
        assertEquals("playmusic=true\nfullscreen=false\n", read("config.properties"));

        // F writes the file straight away, while the switch of display mode is waited for.
        press(F);
        assertEquals("playmusic=true\nfullscreen=true\n", read("config.properties"));
        waitFor("full screen", () -> Gdx.graphics.isFullscreen());
        press(F);
        assertEquals("playmusic=true\nfullscreen=false\n", read("config.properties"));
        waitFor("the window", () -> !Gdx.graphics.isFullscreen() && Gdx.graphics.getHeight() == 960);
    }

    @Test
    public void theDebugKeysDoNothingAsShipped() throws Exception {
        Thing player = playSafely(GameMode.BATS);
        float floor = onGame(player::getY);
        // Z, E, F1, F9 and a held Q must not switch on debug, flying or bounding boxes, or move
        // the player off the floor.
        press(Z);
        press(E);
        press(F1);
        press(F9);
        hold(Q);
        frames(10);
        assertFalse(DebugState.debug);
        assertFalse(onGame(() -> player.getPlayerControlled().flying));
        assertFalse(RenderingSystem.DRAW_BOUNDING_BOX);
        assertEquals(floor, onGame(player::getY), 0.5f);
        release(Q);

        World world = world();
        // After those keys a bat still kills the player.
        run(() -> world.addThing(ThingFactory.spawnBat(player.getX(), player.getY(), 0f)));
        waitFor("death", player::isExpired);
    }
}
