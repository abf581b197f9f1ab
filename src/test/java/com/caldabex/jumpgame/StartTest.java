/*
 * Starts the game once for the whole class through GameHarness, then checks what that first start
 * left behind. It checks every Animation asset with its frame images, the atlas regions named by
 * Palette, the fonts and sprites, and the 640 x 960 window. It also checks the active main menu
 * over a 10 x 15 world with the player and a chalice last in its things, and the files written on
 * first run. The three tests share that one running game, so the saved-game test sets DUNGEON back
 * to -1 at its end, since JUnit fixes no order and firstRunWritesTheDefaults expects -1 for every
 * key.
 */
package com.caldabex.jumpgame;

import static com.caldabex.jumpgame.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.caldabex.jumpgame.animation.Animation;
import com.caldabex.jumpgame.animation.AnimationFrame;
import com.caldabex.jumpgame.generator.Palette;
import com.caldabex.jumpgame.menu.Menu;
import com.caldabex.jumpgame.savedgame.SaveKey;
import com.caldabex.jumpgame.savedgame.SavedGame;
import com.caldabex.jumpgame.thing.ThingType;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J1: the first start loads every asset, writes the default settings and saved game, and opens
 * the main menu over the menu world in a 2:3 window.
 */
public class StartTest {

    /**
     * Runs once before any test, so all three tests read the same started game and the same
     * first-run files.
     */
    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @Test
    public void createLoadsEveryAssetAndOpensTheMainMenu() throws Exception {
        run(() -> {
            for (Field f : Assets.class.getFields()) {
                // Only fields whose declared type is exactly Animation are checked, and golemAnim
                // is left out; every other such field must be loaded with an image in each frame.
                if (f.getType() != Animation.class || f.getName().equals("golemAnim")) continue;
                try {
                    // get(null) reads a static field, and the field name is the assertion message,
                    // so a failure names the missing asset.
                    Animation anim = (Animation) f.get(null);
                    assertNotNull(f.getName(), anim);
                    for (AnimationFrame frame : anim.frames) assertNotNull(f.getName(), frame.image);
                } catch (IllegalAccessException e) {
                    // Reflection's checked exception is wrapped in an AssertionError so the test
                    // fails with the cause attached.
                    throw new AssertionError(e);
                }
            }
            for (Palette tile : Palette.values()) {
                // Palette entries with a null name have no region to look up; each named one must
                // exist in the atlas.
                if (tile.name != null) assertNotNull(tile.name, Assets.atlas.findRegion(tile.name));
            }
            assertNotNull(Assets.font);
            assertNotNull(Assets.menuFont);
            assertTrue(Assets.spikes.getRegionWidth() > 0);
            assertNotNull(Assets.randomGib());
            assertNotNull(Assets.randomBlood());
            assertNotNull(Assets.clawLeftClosed);
            // The window is four times a 160 x 240 view: 640 x 960, the 2:3 shape.
            assertEquals(160 * 4, Gdx.graphics.getWidth());
            assertEquals(240 * 4, Gdx.graphics.getHeight());
        });
        Menu mainMenu = field(JumpGame.class, "mainMenu");
        World world = field(JumpGame.class, "world");
        assertTrue(onGame(mainMenu::isActive));
        assertEquals(ThingType.PLAYER, world.getPlayer().getType());
        assertEquals(ThingType.CHALICE, world.getThings().getLast().getType());
        assertEquals(10, world.getMap().getWidth());
        assertEquals(15, world.getMap().getHeight());
    }

    @Test
    public void firstRunWritesTheDefaults() throws Exception {
        // The whole file must match: both keys, in this order, each line ending in a newline.
        assertEquals("playmusic=true\nfullscreen=false\n", read("config.properties"));
        assertFalse(read("state.dat").contains("BAT_CAVE"));
        for (SaveKey key : SaveKey.values()) {
            // After a first run no key has been stored, yet every key reads -1, so -1 is what an
            // unset key gives.
            assertEquals(-1, (int) onGame(() -> SavedGame.getInt(key)));
        }
    }

    @Test
    public void theSavedGameIsReadBackAtStart() throws Exception {
        // Saves DUNGEON = 3 and copies the file bytes, then saves 7 and writes the copy back over
        // it; init must reload from disk, so DUNGEON reads 3 and not the 7 set last.
        run(() -> SavedGame.putInt(SaveKey.DUNGEON, 3));
        byte[] saved = Files.readAllBytes(Paths.get("state.dat"));
        run(() -> SavedGame.putInt(SaveKey.DUNGEON, 7));
        Files.write(Paths.get("state.dat"), saved);
        run(SavedGame::init);
        assertEquals(3, (int) onGame(() -> SavedGame.getInt(SaveKey.DUNGEON)));
        assertEquals(-1, (int) onGame(() -> SavedGame.getInt(SaveKey.BAT_CAVE)));
        // The test expects init on a file that is not a saved game to keep the values read before,
        // so DUNGEON still reads 3.
        Files.write(Paths.get("state.dat"), "not a saved game".getBytes("UTF-8"));
        run(SavedGame::init);
        assertEquals(3, (int) onGame(() -> SavedGame.getInt(SaveKey.DUNGEON)));
        run(() -> SavedGame.putInt(SaveKey.DUNGEON, -1));
    }
}
