/*
 * Builds the Worlds the game uses. Generated levels share one pattern: a WorldGenerator is given a
 * Thing spawned at (0, 0), then a top space, then sections added in order, each with an integer
 * argument. After that, generateWorld runs, some levels add extra Things, and the world's stats
 * are printed. The menu and completion screens skip the generator. They paint a 10-by-15 TileMap
 * by hand as a bordered room, use a SectionGenerator only to pick foreground and background tile
 * ids, then place the player with a set animation and one prop.
 */
package com.caldabex.jumpgame.system;

import com.caldabex.jumpgame.Assets;
import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.generator.BatMoonSectionGenerator;
import com.caldabex.jumpgame.generator.BatSectionGenerator;
import com.caldabex.jumpgame.generator.CastleSectionGenerator;
import com.caldabex.jumpgame.generator.DungeonSectionGenerator;
import com.caldabex.jumpgame.generator.HardModeBatMoonSectionGenerator;
import com.caldabex.jumpgame.generator.HardModeBatSectionGenerator;
import com.caldabex.jumpgame.generator.HardModeCastleSectionGenerator;
import com.caldabex.jumpgame.generator.HardModeDungeonSectionGenerator;
import com.caldabex.jumpgame.generator.HardModeMoonSectionGenerator;
import com.caldabex.jumpgame.generator.HardModeStartGenerator;
import com.caldabex.jumpgame.generator.MoonSectionGenerator;
import com.caldabex.jumpgame.generator.Palette;
import com.caldabex.jumpgame.generator.SectionGenerator;
import com.caldabex.jumpgame.generator.WorldGenerator;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingFactory;

/**
 * The Generation System. Generates new World and TileMap.
 */
public class WorldGenerationSystem {

    /**
     * Adds one BatSectionGenerator section and then five bats near the bottom of the map. Each
     * bat's y is (map height minus k) times the tile width, minus 2, with k from 2 to 5. For
     * example, the first bat sits at x = one tile width and y = (height - 2) * tileWidth - 2. The
     * third argument to spawnBat differs per bat, and one of them is negative.
     */
    public static World createBatsWorld() {
        WorldGenerator gen = new WorldGenerator(ThingFactory.spawnChalice(0, 0));
        gen.setTopSpace(10);

        // Generate map!
        gen.addSection(new BatSectionGenerator(), 198);

        // The map is read only after generateWorld, because the bat positions depend on its final
        // height and tile width.
        World world = gen.generateWorld();
        TileMap map = world.getMap();

        world.addThing(ThingFactory.spawnBat(1 * map.getTileWidth(), (map.getHeight() - 2) * map.getTileWidth() - 2, 0.10f));
        world.addThing(ThingFactory.spawnBat(5 * map.getTileWidth(), (map.getHeight() - 3) * map.getTileWidth() - 2, 0.05f));
        world.addThing(ThingFactory.spawnBat(2 * map.getTileWidth(), (map.getHeight() - 3) * map.getTileWidth() - 2, -0.11f));
        world.addThing(ThingFactory.spawnBat(6 * map.getTileWidth(), (map.getHeight() - 4) * map.getTileWidth() - 2, 0.07f));
        world.addThing(ThingFactory.spawnBat(5 * map.getTileWidth(), (map.getHeight() - 5) * map.getTileWidth() - 2, 0.085f));

        System.out.println("STATS:");
        System.out.println("-----");
        System.out.println(world.getStats());

        return world;
    }

    public static World createDungeonWorld() {
        WorldGenerator gen = new WorldGenerator(ThingFactory.spawnTreasure(0, 0));
        gen.setTopSpace(5);

        gen.addSection(new DungeonSectionGenerator(), 150);

        World world = gen.generateWorld();

        System.out.println("STATS:");
        System.out.println("-----");
        System.out.println(world.getStats());

        return world;
    }

    public static World createMoonWorld() {
        WorldGenerator gen = new WorldGenerator(ThingFactory.spawnGoldCross(0, 0));
        gen.setTopSpace(5);

        // Both cave sections take the same foreground, background and shadow palette ids, so the
        // two sections share one look.
        gen.addSection(new BatSectionGenerator(1, Palette.FG_CAVE_ALT.id,
                new int[] {Palette.BG_CAVE_ALT2.id}, Palette.BG_CAVE_ALT2_SHADOW.id), 53);
        gen.addSection(new BatMoonSectionGenerator(Palette.FG_CAVE_ALT.id,
                new int[] {Palette.BG_CAVE_ALT2.id}, Palette.BG_CAVE_ALT2_SHADOW.id), 116);
        gen.addSection(new MoonSectionGenerator(), 154);

        World world = gen.generateWorld();

        System.out.println("STATS:");
        System.out.println("-----");
        System.out.println(world.getStats());

        return world;
    }

    public static World createAdventureWorld() {
        WorldGenerator gen = new WorldGenerator(ThingFactory.spawnGoldChicken(0, 0));
        gen.setTopSpace(25);

        gen.addSection(new BatSectionGenerator(1, Palette.FG_CAVE_ALT.id,
                new int[] {Palette.BG_CAVE_ALT1.id}, Palette.BG_CAVE_ALT1_SHADOW.id), 99);
        gen.addSection(new DungeonSectionGenerator(), 125);
        gen.addSection(new MoonSectionGenerator(), 150);
        gen.addSection(new CastleSectionGenerator(), 175);

        World world = gen.generateWorld();

        System.out.println("STATS:");
        System.out.println("-----");
        System.out.println(world.getStats());

        return world;
    }

    public static World createHardModeWorld() {
        WorldGenerator gen = new WorldGenerator(ThingFactory.spawnTreasure(0, 0));

        // The same firstZone instance is handed to HardModeStartGenerator and is then added as a
        // section of its own right after it.
        SectionGenerator firstZone = new CastleSectionGenerator(true);
        gen.setTopSpace(15);

        gen.addSection(new HardModeStartGenerator(firstZone), 20);  // Section 1.
        gen.addSection(firstZone, 50);
        gen.addSection(new HardModeBatSectionGenerator(), 74);      // Section 2.
        gen.addSection(new HardModeDungeonSectionGenerator(), 51);  // Section 3.
        gen.addSection(new HardModeBatSectionGenerator(), 24);      // Section 4.
        gen.addSection(new HardModeDungeonSectionGenerator(), 51);  // Section 5.
        gen.addSection(new HardModeBatSectionGenerator(), 24);      // Section 6.
        gen.addSection(new HardModeBatMoonSectionGenerator(), 75);  // Section 7.
        gen.addSection(new HardModeMoonSectionGenerator(), 75);     // Section 8.
        gen.addSection(new HardModeCastleSectionGenerator(), 25);   // Section 9.
        gen.addSection(new HardModeMoonSectionGenerator(), 50);     // Section 10.
        gen.addSection(new HardModeCastleSectionGenerator(), 25);   // Section 11.
        gen.addSection(new HardModeMoonSectionGenerator(), 25);     // Section 12.
        gen.addSection(new HardModeCastleSectionGenerator(), 125);  // Final section.


        World world = gen.generateWorld();

        // Player --should-- spawn by spikes.
        Thing player = world.getPlayer();
        // Places the player at y = 14 * 24 = 336 and centers it horizontally by subtracting half
        // its width from half the screen width. The spikes below therefore go at 336 - 5 * 24 + 16
        // = 232.
        player.setY(14 * 24.0f);
        player.setX(Constants.SCREEN_WIDTH/2-player.getWidth()/2);

        // Spawn the spikes relative to the player's position.
        world.addThing(ThingFactory.spawnSpikes(player.getY() -5*24 + 16));

        System.out.println("STATS:");
        System.out.println("-----");
        System.out.println(world.getStats());

        return world;
    }

    public static World createTestWorld() {
        WorldGenerator gen = new WorldGenerator(ThingFactory.spawnTreasure(0, 0));

        SectionGenerator firstZone = new HardModeDungeonSectionGenerator();
        gen.setTopSpace(15);
        gen.addSection(firstZone, 150);
        
        World world = gen.generateWorld();

        // Unlike hard mode, the test world places the spikes at a fixed y of -104 and leaves the
        // player where the generator put it.
        world.addThing(ThingFactory.spawnSpikes(-104));

        System.out.println("STATS:");
        System.out.println("-----");
        System.out.println(world.getStats());

        return world;
    }

    public static World createMenuWorld() {

        // tiles is indexed [x][y]: tiles.length is the x extent and tiles[0].length is the y
        // extent.
        TileMap map = new TileMap(Palette.createPallete(), 10, 15);
        int[][] tiles = map.getTiles();
        World world = new World(map);

        SectionGenerator gen = new BatSectionGenerator();

        // Draw Menu Screen base level.
        for (int x = 0; x < tiles.length; x++) {
            for (int y = 0; y < tiles[0].length; y++) {

                // The border test comes first, so edge cells get the foreground tile even in the
                // shadow row. The next-to-last row is shadow. In the column next to the last one,
                // row length-6 is a single foreground block with a shadow tile at length-7.
                if (x == 0 || x == tiles.length - 1
                        || y == 0 || y == tiles[0].length - 1) {
                    tiles[x][y] = gen.getForegroundTile();
                } else if (y == tiles[0].length - 2) {
                    tiles[x][y] = Palette.BG_CAVE_SHADOW.id;
                } else if (y == tiles[0].length - 6 && x == tiles.length - 2) {
                    tiles[x][y] = gen.getForegroundTile();
                } else if (y == tiles[0].length - 7 && x == tiles.length - 2) {
                    tiles[x][y] = Palette.BG_CAVE_SHADOW.id;
                } else {
                    tiles[x][y] = gen.getBackgroundTile();
                }
            }
        }       

        // Spawn the player.
        Thing player = ThingFactory.spawnPlayer(32, 16);
        world.setPlayer(player);
        // The animation is set directly because this world is built by hand and not run through
        // the generator.
        player.getRenderable().changeAnimation(Assets.standAnim);

        // Spawn a chalice.
        Thing chalice = ThingFactory.spawnChalice((tiles.length - 2) * map.getTileWidth(),
                (tiles[0].length - 5) * map.getTileHeight());
        world.addThing(chalice);

        return world;
    }

    /**
     * Uses the same layout as the menu world without the single block, with castle tiles and a
     * castle shadow row. The player is in its jump animation near a gold chicken at (39, 16).
     */
    public static World createCompletedWorld() {

        TileMap map = new TileMap(Palette.createPallete(), 10, 15);
        int[][] tiles = map.getTiles();
        World world = new World(map);

        SectionGenerator gen = new CastleSectionGenerator();

        // Draw the base level.
        for (int x = 0; x < tiles.length; x++) {
            for (int y = 0; y < tiles[0].length; y++) {

                if (x == 0 || x == tiles.length - 1
                        || y == 0 || y == tiles[0].length - 1) {
                    tiles[x][y] = gen.getForegroundTile();
                } else if (y == tiles[0].length - 2) {
                    tiles[x][y] = Palette.BG_CASTLE_SHADOW.id;
                } else {
                    tiles[x][y] = gen.getBackgroundTile();
                }
            }
        }

        // Spawn the player.
        Thing player = ThingFactory.spawnPlayer(27, 22);
        world.setPlayer(player);
        player.getRenderable().changeAnimation(Assets.jumpAnim);

        // Spawn a gold chicken.
        Thing chicken = ThingFactory.spawnGoldChicken(39, 16);
        world.addThing(chicken);

        return world;
    }

    /**
     * Matches createCompletedWorld except for the hard-mode castle tiles, the BG_HELL_SHADOW row,
     * and a treasure in place of the chicken.
     */
    public static World createHardModeCompletedWorld() {

        TileMap map = new TileMap(Palette.createPallete(), 10, 15);
        int[][] tiles = map.getTiles();
        World world = new World(map);

        SectionGenerator gen = new HardModeCastleSectionGenerator();

        // Draw the base level.
        for (int x = 0; x < tiles.length; x++) {
            for (int y = 0; y < tiles[0].length; y++) {

                if (x == 0 || x == tiles.length - 1
                        || y == 0 || y == tiles[0].length - 1) {
                    tiles[x][y] = gen.getForegroundTile();
                } else if (y == tiles[0].length - 2) {
                    tiles[x][y] = Palette.BG_HELL_SHADOW.id;
                } else {
                    tiles[x][y] = gen.getBackgroundTile();
                }
            }
        }

        // Spawn the player.
        Thing player = ThingFactory.spawnPlayer(27, 22);
        world.setPlayer(player);
        player.getRenderable().changeAnimation(Assets.jumpAnim);

        // Spawn a treasure.
        Thing treasure = ThingFactory.spawnTreasure(39, 16);
        world.addThing(treasure);

        return world;
    }
}
