/*
 * Starts the later modes from the main menu and checks each one's goal, tile palettes and enemy
 * behaviour, the win screens of Adventure and Hard Mode, and the test world. The game starts once
 * with a settings file that has music off, as an earlier run would leave it. Each test then resets
 * every save and returns to the main menu. A mode is unlocked by writing 0 deaths to the saves it
 * needs, then chosen by counting Down presses, which skip locked items.
 */
package com.caldabex.jumpgame;

import static com.badlogic.gdx.Input.Keys.*;
import static com.caldabex.jumpgame.GameHarness.*;
import static org.junit.Assert.*;

import com.caldabex.jumpgame.credits.Credits;
import com.caldabex.jumpgame.generator.Palette;
import com.caldabex.jumpgame.menu.Menu;
import com.caldabex.jumpgame.savedgame.SaveKey;
import com.caldabex.jumpgame.savedgame.SavedGame;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingFactory;
import com.caldabex.jumpgame.thing.ThingType;
import com.caldabex.jumpgame.thing.component.Physics;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The modes and their enemies: Dungeon (J4), To the Moon (J5), Adventure (J6), Hard Mode (J7) and
 * the test world (J19). The game starts as on a later run, with music switched off earlier.
 */
public class ModesTest {

    private static Menu mainMenu;

    @BeforeClass
    public static void startGame() throws Exception {
        // Files come as pairs of name and content, and this one makes the game start with music
        // off.
        start("config.properties", "playmusic=false\nfullscreen=false\n");
        mainMenu = field(JumpGame.class, "mainMenu");
    }

    @Before
    public void fromTheMenu() throws Exception {
        toMainMenu();
    }

    /**
     * Completes the given modes as a win does, then picks the menu item with Down and Enter.
     */
    private static World startFromTheMenu(int downs, SaveKey... completed) throws Exception {
        // The saves are written on the game thread before any key is pressed, so the menu already
        // shows the unlocked items when Down is pressed.
        run(() -> {
            for (SaveKey key : completed) SavedGame.putInt(key, 0);
        });
        for (int i = 0; i < downs; i++) press(DOWN);
        press(ENTER);
        return world();
    }

    private static Thing goal(World world) throws Exception {
        Thing goal = trophy(world);
        // The goal must lie within the top 30 rows of the map. Each tile spans 16 units.
        assertTrue(goal.getY() > (world.getMap().getHeight() - 30) * 16);
        return goal;
    }

    /**
     * Turns each tile value into a palette by its index in Palette.values(). The map is held as
     * columns.
     */
    private static Set<Palette> tiles(World world) {
        Set<Palette> out = EnumSet.noneOf(Palette.class);
        for (int[] column : world.getMap().getTiles()) {
            for (int tile : column) out.add(Palette.values()[tile]);
        }
        return out;
    }

    /**
     * Adds the thing on the game thread and returns it, so the test can keep watching it.
     */
    private static Thing add(World world, Thing thing) throws Exception {
        run(() -> world.addThing(thing));
        return thing;
    }

    /**
     * Wins, waits out the delay and leaves with Enter, as the player does.
     */
    private static void winAndLeave(World world) throws Exception {
        win(world);
        // Enter only leaves the win once the clock passes allowRestart, so the wait comes first.
        waitFor("the restart delay", () -> Clock.getTime() > JumpGame.allowRestart);
        press(ENTER);
    }

    @Test
    public void settingsFromAnEarlierRunAreReadAtStart() throws Exception {
        assertFalse(onGame(Config::getPlayMusic));
        // Enter starts Bat Cave. Two frames give the music time to start if it were going to.
        press(ENTER);
        frames(2);
        assertFalse(onGame(Assets.music::isPlaying));
    }

    @Test
    public void dungeonGrueEyesWakeNearThePlayerAndShroomsTurnAtLedges() throws Exception {
        // With nothing completed, one Down selects Dungeon.
        World world = startFromTheMenu(1);
        assertEquals(GameMode.DUNGEON, JumpGame.gameMode);
        assertEquals(ThingType.TREASURE, goal(world).getType());
        Thing player = world.getPlayer();
        // Waits for the landing so the spawn positions below are relative to a settled player.
        waitFor("the player on the floor", () -> player.getPhysics().onGround);

        // Both eyes are 40 units from the player, yet only the one at the player's height expires
        // into a grue, so waking does not depend on distance alone.
        Thing above = add(world, ThingFactory.spawnGrueEyes(player.getX(), player.getY() + 40));
        Thing beside = add(world, ThingFactory.spawnGrueEyes(player.getX() + 40, player.getY()));
        waitFor("a grue", () -> world.getThings().stream().anyMatch(t -> t.getType() == ThingType.GRUE));
        assertTrue(onGame(beside::isExpired));
        assertFalse(onGame(above::isExpired));
        Thing grue = onGame(() -> world.getThings().stream().filter(t -> t.getType() == ThingType.GRUE).findFirst().get());
        // The grue came from the right, so a negative x speed means it is moving toward the
        // player.
        waitFor("the grue chasing", () -> grue.getPhysics().speed.x < 0);
        waitFor("the grue catching the player", player::isExpired);
        // The death is logged with the killer's type.
        assertTrue(read("rip.log").contains("Killed by GRUE"));

        // A shroom on the left ledge of a platform row, which stops two tiles from the right wall
        // on this map.
        int[][] map = world.getMap().getTiles();
        // Row 3 is solid only for columns 1 to 4. The shroom on top of it, at y 4 * 16, can only
        // range between the wall edge at x 16 and the drop at x 80.
        for (int x = 1; x < map.length - 1; x++) map[x][3] = x <= 4 ? Palette.FG_DUNGEON.id : Palette.BG_DUNGEON.id;
        Thing shroom = ThingFactory.spawnShroom(2 * 16, 4 * 16 + 0.5f);
        // A slow crawl keeps each frame's step small against the one unit of slack in the bounds
        // check.
        shroom.getCrawler().speed = 0.1f;
        add(world, shroom);
        boolean[] turned = new boolean[2];
        // Checked every frame, the shroom must stay between x 16 and 81 and on its row. It must
        // pass x 48 and later return below 17, which shows a turn at each end.
        waitFor("the shroom turning at the ledge and the wall", () -> {
            assertTrue(shroom.getX() >= 16 && shroom.getX() + shroom.getWidth() <= 5 * 16 + 1);
            assertEquals(4 * 16 + 0.5f, shroom.getY(), 0.01f);
            if (shroom.getX() > 3 * 16) turned[0] = true;
            if (turned[0] && shroom.getX() < 17) turned[1] = true;
            return turned[1];
        });
    }

    @Test
    public void moonClawsStrikeSpikeBallsSlideEyesHover() throws Exception {
        // With Bat Cave done, To the Moon is open, and two Downs reach it.
        World world = startFromTheMenu(2, SaveKey.BAT_CAVE);
        assertEquals(GameMode.MOON, JumpGame.gameMode);
        assertEquals(ThingType.GOLD_CROSS, goal(world).getType());

        // Open air: the room above the last platform.
        float top = (world.getMap().getHeight() - 2) * 16;
        // The claw and the ball start one unit inside the left wall, and the eye starts at x 70,
        // all in the open room below the top two rows.
        Thing claw = add(world, ThingFactory.spawnClaw(16 + 1, top - 16, Direction.RIGHT));
        Thing ball = add(world, ThingFactory.spawnSpikeBall(16 + 1, top - 40));
        Thing eye = add(world, ThingFactory.spawnEye(70, top - 70));

        // A claw facing right lunges with its open image, stops past x 100 at the far wall, then
        // pulls back.
        waitFor("the claw striking right", () -> claw.getPhysics().speed.x > 0.2f);
        assertSame(Assets.clawRightOpen, claw.getRenderable().staticImage);
        waitFor("the claw at the wall", () -> claw.getPhysics().speed.x == 0 && claw.getX() > 100);
        waitFor("the claw drawing back", () -> claw.getPhysics().speed.x < 0);

        // The ball first slides right, then must be seen sliding left beyond x 100, so it turned
        // at the wall.
        waitFor("the ball sliding right", () -> ball.getPhysics().speed.x > 0);
        waitFor("the ball sliding left", () -> ball.getPhysics().speed.x < 0 && ball.getX() > 100);

        // Keeps the eye's lowest and highest y. The wait ends once it has risen more than 30 above
        // its spawn height and is moving down.
        float[] range = {eye.getY(), eye.getY()};
        waitFor("the eye rising past its point and falling back", () -> {
            range[0] = Math.min(range[0], eye.getY());
            range[1] = Math.max(range[1], eye.getY());
            return range[1] > top - 70 + 30 && eye.getPhysics().speed.y < 0;
        });
        // While falling, the eye shows its downward animation.
        assertSame(Assets.eyeDownAnim, onGame(() -> eye.getRenderable().getAnimation().getAnimation()));
    }

    @Test
    public void adventureClimbsFourWorldsAndItsWinShowsTheCompletedWorldAndCredits() throws Exception {
        // With Bat Cave and Dungeon done, three Downs select Adventure.
        World world = startFromTheMenu(3, SaveKey.BAT_CAVE, SaveKey.DUNGEON);
        assertEquals(GameMode.ADVENTURE, JumpGame.gameMode);
        Thing chicken = goal(world);
        assertEquals(ThingType.GOLD_CHICKEN, chicken.getType());
        // One map holds foreground tiles from four worlds: cave, dungeon, moon and castle.
        assertTrue(tiles(world).containsAll(Arrays.asList(Palette.FG_CAVE_ALT, Palette.FG_DUNGEON, Palette.FG_MOON, Palette.FG_CASTLE)));
        Set<ThingType> types = onGame(() -> {
            Set<ThingType> out = EnumSet.noneOf(ThingType.class);
            world.getThings().forEach(t -> out.add(t.getType()));
            return out;
        });
        assertTrue(types.contains(ThingType.BAT));
        // Any one of these three enemy types is enough.
        assertTrue(types.contains(ThingType.SKULL) || types.contains(ThingType.SPINNER) || types.contains(ThingType.BEETLE));

        winAndLeave(world);
        // After Enter, the main menu and the credits open over a new world that shows the castle,
        // with the chicken added last. Winning Adventure also unlocks Hard Mode.
        assertTrue(shownText().contains("a golden chicken!"));
        assertTrue(onGame(mainMenu::isActive));
        Credits credits = field(JumpGame.class, "credits");
        assertTrue(credits.active);
        assertTrue(credits.message.startsWith("Well done!\nNow try Hard Mode!"));
        assertTrue(tiles(world()).contains(Palette.FG_CASTLE));
        assertEquals(ThingType.GOLD_CHICKEN, world().getThings().getLast().getType());
        assertTrue(SavedGame.unlockedHardMode());
        // Enter closes the credits.
        press(ENTER);
        assertFalse(credits.active);
    }

    @Test
    public void hardModeSpikesRiseAndKillAndItsWinShowsTheHardModeCompletedWorld() throws Exception {
        // With only Adventure done, To the Moon and Adventure stay locked, so two Downs go from 0
        // to 1 and then to Hard Mode at 4.
        World world = startFromTheMenu(2, SaveKey.ADVENTURE);
        assertEquals(GameMode.HARD_MODE, JumpGame.gameMode);
        Thing treasure = goal(world);
        assertEquals(ThingType.TREASURE, treasure.getType());
        // The player waits without moving until the rising spikes reach and kill it.
        Thing spikes = onGame(() -> world.getThings().stream().filter(t -> t.getType() == ThingType.SPIKES).findFirst().get());
        float start = spikes.getY();
        Thing player = world.getPlayer();
        waitFor("the spikes reaching the player", player::isExpired);
        assertTrue(spikes.getY() > start);
        assertTrue(read("rip.log").contains("Killed by SPIKES"));

        // The world is only rebuilt after the respawn delay has passed the player's expiry time.
        waitFor("the respawn delay", () -> Clock.getTime() > player.getExpires() + Constants.RESPAWN_DELAY);
        press(ENTER);
        World again = world();
        // The rebuilt world also has its goal near the top.
        goal(again);
        winAndLeave(again);
        Credits credits = field(JumpGame.class, "credits");
        assertTrue(credits.active);
        assertTrue(credits.message.startsWith("You beat Hard Mode!"));
        // The completed screen uses the hell shadow palette and adds the treasure last.
        assertTrue(tiles(world()).contains(Palette.BG_HELL_SHADOW));
        assertEquals(ThingType.TREASURE, world().getThings().getLast().getType());
        // The saved Hard Mode score is the one death from the spikes.
        assertEquals(1, SavedGame.getInt(SaveKey.HARD_MODE));
    }

    @Test
    public void theTestWorldIsAHardModeDungeonWithSpikes() throws Exception {
        // Builds the test mode's world directly on the game thread rather than through the menu.
        World world = onGame(GameMode.TEST::createWorld);
        assertTrue(tiles(world).contains(Palette.FG_HM_DUNGEON));
        assertTrue(world.getThings().stream().anyMatch(t -> t.getType() == ThingType.SPIKES));
        assertEquals(ThingType.TREASURE, goal(world).getType());
        // In the test world the player's physics reverses on collision.
        assertEquals(Physics.CollisionBehaviour.REVERSE, world.getPlayer().getPhysics().onCollision);
    }
}
