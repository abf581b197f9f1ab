/*
 * Builds a playable World by stacking section generators bottom to top in the order addSection was
 * called, inside a map 10 tiles wide. generateWorld turns section sizes into row boundaries, lays
 * a ground row, lets each generator fill its band of rows, then fills the leftover top rows with
 * the last generator's tiles. It then swaps in shadow tiles, puts the trophy on the highest
 * obstacle found and spawns the player. At least one section must be added first, because
 * sections.get(0) throws otherwise.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingFactory;

import java.util.ArrayList;

public class WorldGenerator {


    /**
     * Pairs a generator with the number of rows its band takes up.
     */
    private class Section {
        public final SectionGenerator generator;
        public final int size;
        private Section(SectionGenerator generator, int size) {
            this.generator = generator;
            this.size = size;
        }
    }

    private final ArrayList<Section> sections = new ArrayList<Section>();
    /**
     * Extra rows above the last section that are filled with plain border and background tiles.
     */
    private int topSpace = 0;
    private final Thing trophy;

    public WorldGenerator(Thing trophy) {
        this.trophy = trophy;
    }

    public void addSection(SectionGenerator generator, int size) {
        sections.add(new Section(generator, size));
    }

    public void setTopSpace(int topSpace) { this.topSpace = topSpace; }

    public World generateWorld() {

        // Running row boundaries: with sizes 20 and 30 this gives parts = {0, 20, 50}, so section
        // 0 gets rows 1 to 20 and section 1 gets rows 21 to 50.
        int[] parts = new int[sections.size() + 1];
        parts[0] = 0;

        for(int i = 0; i < sections.size(); ++i) {
            parts[i + 1] = parts[i] + sections.get(i).size;
        }

        // The +1 accounts for ground row 0; with the example above and topSpace 5 this gives 56
        // rows.
        int totalSize = parts[parts.length - 1] + topSpace + 1;
        System.out.println("creating map of size "+totalSize);
        TileMap map = new TileMap(Palette.createPallete(), 10, totalSize);

        int[][] tiles = map.getTiles();
        World world = new World(map);

        int y = 0;

        for(int x = 0; x < map.getWidth(); ++x) {
            tiles[x][y] = sections.get(0).generator.getForegroundTile();
        }

        for(int i = 0; i < sections.size(); ++i) {
            // Each band starts one row past the previous boundary, which keeps row 0 for the
            // ground.
            sections.get(i).generator.buildSection(world, parts[i] + 1, parts[i + 1]);
        }

        SectionGenerator lastGen = sections.get(sections.size() - 1).generator;

        for(int x = 0; x < map.getWidth(); ++x) {
            for(y = parts[parts.length - 1] + 1; y < map.getHeight(); ++y) {
                // The two side columns and the topmost row use foreground tiles so that the top
                // space is walled in.
                if(x == 0 || x == map.getWidth() - 1 || y == map.getHeight() - 1) {
                    tiles[x][y] = lastGen.getForegroundTile();
                } else {
                    tiles[x][y] = lastGen.getBackgroundTile();
                }
            }
        }

        // paint shadows on the ground

        for(int i = 0; i < sections.size();++i) {
            SectionGenerator gen = sections.get(i).generator;

            int end = parts[i+1];

            // The last section's range runs to totalSize so that its shadow tile also covers the
            // top space.
            if(i == sections.size() - 1) {
                end = totalSize;
            }

            for(y = parts[i] + 1; y <= end; ++y) {
                // Row 0 is skipped, and so is the top row, which also keeps y+1 inside the array.
                if(y == 0 || y >= tiles[0].length - 1) {
                    continue;
                }
                for(int x = 0; x < tiles.length; ++x) {

                    // Palette ordinals are stored in tiles; only open tiles that have an obstacle
                    // at y+1 and whose palette entry allows shadows are replaced.
                    if(!map.isObstacle(x,y) && map.isObstacle(x,y+1)) {
                        Palette tile = Palette.values()[tiles[x][y]];
                        if(tile.drawShadow) {
                            tiles[x][y] = gen.getShadowTile();
                        }
                    }
                }
            }
        }


        // Scans from just below the top border row downward, ignoring the side walls, for the
        // first obstacle.
        for(y = map.getHeight() - 2; y > 0; --y) {
            for(int x = 1; x < map.getWidth() - 1; ++x) {
                if(map.isObstacle(x, y)) {
                    int xPos = (x * map.getTileWidth()) + 2;
                    int yPos = ((y + 1) * map.getTileHeight());
                    trophy.setPos(xPos, yPos);
                    world.addThing(trophy);
                    // Setting y to -1 ends the outer loop as well, so the trophy is added at most
                    // once.
                    y = -1;
                    break;
                }
            }
        }

        Thing player = ThingFactory.spawnPlayer(48,16);
        world.setPlayer(player);
        System.out.println("STATS:");
        System.out.println("-----");
        System.out.println(world.getStats());
        return world;

    }

}
