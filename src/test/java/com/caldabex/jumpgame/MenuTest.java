/*
 * Drives the running game's menus with key presses through GameHarness and checks selection,
 * tooltips, unlock rules, starting a mode, the pause menu, options, help, credits, the settings
 * file and the camera on resize. One game runs for the whole class. Before each test every save
 * key is set to -1 and the main menu reopens on its first item, so no test depends on another's
 * progress. The menus are taken from JumpGame's private static fields once at class start, and
 * their state is read on the game thread through onGame.
 */
package com.caldabex.jumpgame;

import static com.badlogic.gdx.Input.Keys.*;
import static com.caldabex.jumpgame.GameHarness.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.caldabex.jumpgame.credits.Credits;
import com.caldabex.jumpgame.menu.Menu;
import com.caldabex.jumpgame.menu.MenuItem;
import com.caldabex.jumpgame.savedgame.SaveKey;
import com.caldabex.jumpgame.savedgame.SavedGame;
import com.caldabex.jumpgame.system.RenderingSystem;
import com.caldabex.jumpgame.thing.ThingType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menus as a player uses them: the main menu (J2) starting Bat Cave (J3), the pause menu
 * (J11), options, help and credits (J12), and resizing the window (J17).
 */
public class MenuTest {

    /**
     * Taken once in startGame, so the tests rely on JumpGame keeping these same menu objects for
     * the life of the game.
     */
    private static Menu mainMenu;
    private static Menu pauseMenu;
    private static Menu optionsMenu;

    @BeforeClass
    public static void startGame() throws Exception {
        // No files are written, so create() sees a first run with no settings, save state or log.
        start();
        mainMenu = field(JumpGame.class, "mainMenu");
        pauseMenu = field(JumpGame.class, "pauseMenu");
        optionsMenu = field(JumpGame.class, "optionsMenu");
    }

    @Before
    public void fromTheMenu() throws Exception {
        toMainMenu();
    }

    /**
     * Read on the game thread, so the value is the one left after the last frame.
     */
    private static int selected(Menu menu) throws Exception {
        return onGame(menu::getSelected);
    }

    @Test
    public void upAndDownSkipGapsAndLockedModesWhichShowTheirUnlockText() throws Exception {
        // The same item objects are checked again after the saves change, so their names and
        // tooltips are expected to follow SavedGame.
        MenuItem[] items = mainMenu.getItems();
        // With every save at -1 nothing is completed, so item 2 is locked and hides its name.
        assertEquals("???", items[2].getName());
        assertEquals("Unlock: Beat 1 Level", items[2].getToolTip());
        assertEquals("Unlock: Beat the Game", items[4].getToolTip());
        assertNotEquals(MenuItem.DEFAULT_COLOUR, items[2].getColor());
        assertEquals("Not completed", items[0].getToolTip());

        // Down from 1 skips the locked items 2 to 4 and lands on Options / Help. Down from there
        // reaches Quit, one more wraps round to 0, and Up from 0 wraps back to Quit.
        press(DOWN);
        assertEquals(1, selected(mainMenu));
        press(DOWN);
        assertEquals("Options / Help", items[selected(mainMenu)].getName());
        press(DOWN);
        press(DOWN);
        assertEquals(0, selected(mainMenu));
        press(UP);
        assertEquals("Quit", items[selected(mainMenu)].getName());

        // A save holds a death count, with -1 meaning not completed. 0 reads as Flawless, 1 as a
        // single death and 3 in the plural.
        run(() -> {
            SavedGame.putInt(SaveKey.BAT_CAVE, 0);
            SavedGame.putInt(SaveKey.DUNGEON, 3);
            SavedGame.putInt(SaveKey.TO_THE_MOON, 1);
        });
        assertEquals("Completed: Flawless!", items[0].getToolTip());
        assertEquals("Completed: 3 deaths", items[1].getToolTip());
        assertEquals("Completed: 1 death", items[2].getToolTip());
        assertEquals("To the Moon", items[2].getName());
        assertEquals("Adventure", items[3].getName());
        assertEquals("???", items[4].getName());

        // Setting the selection directly to 1 means one Down must now stop on item 2, which is
        // unlocked.
        run(() -> mainMenu.setSelected(1));
        press(DOWN);
        assertEquals(2, selected(mainMenu));
        // Space picks the item, which closes the main menu and sets the mode.
        press(SPACE);
        assertFalse(onGame(mainMenu::isActive));
        assertEquals(GameMode.MOON, JumpGame.gameMode);
    }

    @Test
    public void unlockRules() throws Exception {
        // A completed Dungeon alone opens To the Moon but not Adventure. Bat Cave plus To the Moon
        // opens Adventure. Hard Mode opens once Adventure has any score, 9 deaths here.
        run(() -> {
            assertFalse(SavedGame.unlockedToTheMoon());
            SavedGame.putInt(SaveKey.DUNGEON, 4);
            assertTrue(SavedGame.unlockedToTheMoon());
            assertFalse(SavedGame.unlockedAdventure());
            SavedGame.putInt(SaveKey.DUNGEON, -1);
            SavedGame.putInt(SaveKey.BAT_CAVE, 0);
            SavedGame.putInt(SaveKey.TO_THE_MOON, 2);
            assertTrue(SavedGame.unlockedAdventure());
            assertFalse(SavedGame.unlockedHardMode());
            SavedGame.putInt(SaveKey.ADVENTURE, 9);
            assertTrue(SavedGame.unlockedHardMode());
        });
    }

    @Test
    public void enterStartsBatCave() throws Exception {
        // Enter on the first item starts Bat Cave.
        press(ENTER);
        World world = world();
        assertEquals(GameMode.BATS, JumpGame.gameMode);
        assertEquals("I hate bats!", shownText());
        // Needs more than five bats, and a chalice within the top 15 rows of 16-unit tiles.
        assertTrue(onGame(() -> world.getThings().stream().filter(t -> t.getType() == ThingType.BAT).count()) > 5);
        assertTrue(onGame(() -> world.getThings().stream().anyMatch(t -> t.getType() == ThingType.CHALICE
                && t.getY() > (world.getMap().getHeight() - 15) * 16)));
        // The log names the started mode by its enum constant.
        assertTrue(read("rip.log").contains("Started game: BATS"));
    }

    @Test
    public void escapePausesAndThePauseMenuResumesRestartsOpensOptionsAndEndsTheGame() throws Exception {
        press(ENTER);
        World world = world();
        press(ESCAPE);
        assertTrue(onGame(pauseMenu::isActive));
        // While paused the clock must stay still over five frames. After resuming it must move
        // past the paused time.
        long paused = onGame(Clock::getTime);
        frames(5);
        assertEquals(paused, (long) onGame(Clock::getTime));
        press(ESCAPE);
        assertFalse(onGame(pauseMenu::isActive));
        waitFor("the clock", () -> Clock.getTime() > paused);

        // The pause menu opens on its first item each time. Item 1 restarts, item 2 opens options
        // and item 3 ends the game.
        press(ESCAPE);
        press(DOWN);
        press(ENTER);
        assertFalse(onGame(pauseMenu::isActive));
        assertNotSame(world, world());
        // A restart from the pause menu counts as a death and shows the message for one death.
        assertEquals(1, JumpGame.deaths);
        assertEquals("Try again. Good luck!", shownText());

        press(ESCAPE);
        press(DOWN);
        press(DOWN);
        press(ENTER);
        assertTrue(onGame(optionsMenu::isActive));
        press(ESCAPE);
        assertFalse(onGame(optionsMenu::isActive));
        assertTrue(onGame(pauseMenu::isActive));
        press(DOWN);
        press(ENTER);
        assertTrue(onGame(mainMenu::isActive));
        // Ending the game from the pause menu sets the death count back to 0.
        assertEquals(0, JumpGame.deaths);
    }

    @Test
    public void optionsSwitchMusicAndFullScreenAndOpenHelpAndCredits() throws Exception {
        // With nothing unlocked, two Downs from item 0 reach Options / Help.
        press(DOWN);
        press(DOWN);
        press(ENTER);
        assertTrue(onGame(optionsMenu::isActive));
        MenuItem[] items = optionsMenu.getItems();
        // The options menu keeps its selection between visits, so it is set here.
        run(() -> optionsMenu.setSelected(0));

        // Each toggle rewrites config.properties at once with both keys, playmusic first.
        press(ENTER);
        assertEquals("Music: off", items[0].getName());
        assertEquals("playmusic=false\nfullscreen=false\n", read("config.properties"));
        press(ENTER);
        assertEquals("playmusic=true\nfullscreen=false\n", read("config.properties"));
        press(DOWN);
        press(ENTER);
        assertEquals("Fullscreen: on", items[1].getName());
        assertEquals("playmusic=true\nfullscreen=true\n", read("config.properties"));
        waitFor("full screen", () -> Gdx.graphics.isFullscreen());
        press(ENTER);
        // The window comes back 960 pixels high, not the 240 the harness asked for, so the game
        // sets its own windowed size.
        waitFor("the window", () -> !Gdx.graphics.isFullscreen() && Gdx.graphics.getHeight() == 960);
        assertEquals("playmusic=true\nfullscreen=false\n", read("config.properties"));

        // Item 2 closes the options menu and returns to the main menu.
        press(DOWN);
        press(ENTER);
        assertFalse(onGame(optionsMenu::isActive));
        assertTrue(onGame(mainMenu::isActive));

        // The options menu reopens on item 2, where it was left, so Down reaches help at 3 and
        // later credits at 4.
        press(ENTER);
        press(DOWN);
        press(ENTER);
        HelpScreen help = field(JumpGame.class, "helpScreen");
        assertTrue(help.active);
        // Space closes help and hands control back to the options menu.
        press(SPACE);
        assertFalse(help.active);
        assertTrue(onGame(optionsMenu::isActive));

        press(DOWN);
        press(ENTER);
        Credits credits = field(JumpGame.class, "credits");
        assertTrue(credits.active);
        assertEquals("Jump Game was\nbrought to you by:", credits.message);
        // The first Escape closes only the credits. The second closes the options menu.
        press(ESCAPE);
        assertFalse(credits.active);
        press(ESCAPE);
        assertFalse(onGame(optionsMenu::isActive));
    }

    @Test
    public void settingsFillMissingKeysWithDefaultsAndReadOnlyTrueAsTrue() throws Exception {
        // Only fullscreen=yes is present: the missing playmusic defaults to true, and yes does not
        // count as true.
        java.nio.file.Files.write(java.nio.file.Paths.get("config.properties"), "fullscreen=yes\n".getBytes("UTF-8"));
        run(Config::init);
        assertTrue(onGame(Config::getPlayMusic));
        assertFalse(onGame(Config::getFullScreen));
        // playmusic=false is read, while the missing fullscreen defaults to false.
        java.nio.file.Files.write(java.nio.file.Paths.get("config.properties"), "playmusic=false\n".getBytes("UTF-8"));
        run(Config::init);
        assertFalse(onGame(Config::getPlayMusic));
        // Saving writes both keys in order, filling in the missing one.
        run(() -> Config.setPlayMusic(true));
        assertEquals("playmusic=true\nfullscreen=false\n", read("config.properties"));
    }

    @Test
    public void resizingKeepsThePlayAreaCentred() throws Exception {
        OrthographicCamera camera = field(RenderingSystem.class, "camera");
        // A window wider than 2:3 keeps the view 240 high and widens it to 240 * 900 / 600 = 360.
        // The camera stays on the centre of the 160 by 240 play area, at 80, 120.
        run(() -> Gdx.graphics.setDisplayMode(900, 600, false));
        waitFor("the wide window", () -> camera.viewportWidth == 360 && camera.viewportHeight == 240);
        assertEquals(80, camera.position.x, 0.01f);
        assertEquals(120, camera.position.y, 0.01f);
        // A taller window keeps the width at 160 and grows the height to 160 * 900 / 400 = 360,
        // still centred at y 120.
        run(() -> Gdx.graphics.setDisplayMode(400, 900, false));
        waitFor("the tall window", () -> camera.viewportWidth == 160 && camera.viewportHeight == 360);
        assertEquals(120, camera.position.y, 0.01f);
        // Leaving full screen resets the window to a 2:3 shape, bringing the view back to 160 by
        // 240.
        run(() -> JumpGame.setFullScreen(false));
        waitFor("the 2:3 window", () -> camera.viewportWidth == 160 && camera.viewportHeight == 240);
    }
}
