/*
 * Builds a hard-mode cave section that turns into open starry space as it climbs. It reuses the
 * parent's wall fill and bat placement but replaces the terrain step. The terrain has three parts:
 * edge columns that switch on and off, short ledges that alternate between the two sides, and,
 * above 60% of the section's height, empty tiles swapped for blank or star tiles. Bats are placed
 * afterwards by the parent using a shorter row range and a lower multiplier, so they see the
 * finished terrain.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.RandomUtil;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;

public class HardModeBatMoonSectionGenerator extends HardModeBatSectionGenerator {
	
	private static final float BLEND_START = 0.6f;
	
	public HardModeBatMoonSectionGenerator() {
		// BLEND_START becomes the parent's bat multiplier, and generateEnemies scales it by 0.8,
		// so the bat chance is multiplied by 0.48 in total.
		super(BLEND_START);
	}
	
	public int getSpaceTile(float percent) {
		// The chance of a blank tile is 1.7 - percent. At percent 0.8 that is 0.9, so one tile in
		// ten is a star; at 1.0 it is 0.7. For percent at or below 0.7 the tile is always blank.
		if (Math.random() < 1.7 - percent) {
			return Palette.BG_NONE.id;
		} else {
			// The star tile is picked from these seven variants.
			return RandomUtil.choose(Palette.BG_STARS.id, Palette.BG_STARS2.id, Palette.BG_STARS3.id, Palette.BG_STARS4.id, Palette.BG_STARS5.id, Palette.BG_STARS6.id, Palette.BG_STARS7.id);
		}
	}
	
	@Override
	public void generateTerrain(World world, int yMin, int yMax) {
        TileMap map = world.getMap();
        int tiles[][] = map.getTiles();

        // Fill the map
        for (int x=0; x<tiles.length; x++) {
            for (int y=yMin; y<=yMax; y++) {
                if (x == 0 || x == tiles.length - 1) {
                    tiles[x][y] = getForegroundTile();
                } else {
                	tiles[x][y] = getBackgroundTile();
                }
            }
        }
		
        final int POS_LEFT = 0;
        final int POS_RIGHT = 1;
        int pos = POS_LEFT; // POSITION - the desired position for the platform
        // lastPos starts as RIGHT, so the first left ledge takes the plain branch and gets a
        // random offset.
        int lastPos = POS_RIGHT; // last position
        
        // start is the left ledge's first column, and end is the right ledge's gap from the right
        // wall. Each keeps its value until that side is used again.
        int start = 0; // Platform offsets
        int end = 0;

        int yLast = (yMax / Constants.FLOOR_DISTANCE) * Constants.FLOOR_DISTANCE; // Special last index

        // These flags stay set across rows, so each edge column forms a vertical run until the
        // flag flips again.
        boolean leftThick = false; // Glue obstacles to edges
        boolean rightThick = false;
        
        // DIFFICULTY - the increase of various things as you climb
        int totalRows = yMax - yMin;
        float diffMod = 1f / totalRows;
        
        for (int y=yMin; y<=yMax; y++) {

            // Build terrain
        	int rowNum = y - yMin;
        	float difficulty = rowNum * diffMod; 

        	//may stick thick columns on either edge
            if (Math.random() < (0.05 + 0.25 * difficulty)) {
                leftThick = !leftThick;
            }
            if (leftThick) {
                // Column 1 and column width-2 are the columns just inside the walls.
                tiles[1][y] = getForegroundTile();
            }
            if (Math.random() < (0.05 + 0.25 * difficulty)) {
                rightThick = !rightThick;
            }
            if (rightThick) {
                tiles[tiles.length - 2][y] = getForegroundTile();
            }

            // Platform
            if (y % Constants.FLOOR_DISTANCE == 0) {
                // The last platform row always gets a right-side ledge.
                if (y == yLast) {
                    pos = POS_RIGHT;
                }

                boolean drawn = false;

                if (pos == POS_LEFT) {
                    if (lastPos == POS_LEFT) {
                        // If the previous left ledge began at column 1, this one moves to offset 3
                        // 70% of the time. It then fills columns 3 to 5, the same cells a plain
                        // ledge with start 3 would use. Otherwise the offset is re-rolled with the
                        // previous offset as its upper bound.
                        if (start == 1 && Math.random() < 0.7) {
                            // Go big if possible
                            start = 3;

                            // Draw platform
                            for (int i=2; i<5; i++) {
                                tiles[1+i][y] = getForegroundTile();
                                drawn = true;
                            }
                        } else {
                            start = RandomUtil.randomInt(1,start);
                        }
                    } else {
                        start = RandomUtil.randomInt(1,3);
                    }

                    // Draw plain platform if needed
                    if (!drawn) {
                        // A plain ledge is three tiles starting at start; for example, start 1
                        // fills columns 1 to 3.
                        for (int i=0; i<3; i++) {
                            tiles[start + i][y] = getForegroundTile();
                        }
                    }
                } else if (pos == POS_RIGHT) {
                    if (lastPos == POS_RIGHT) {
                        if (end == 1 && Math.random() < 0.7) {
                            // Go big if possible
                            end = 3;

                            // Draw platform
                            for (int i=2; i<5; i++) {
                                // This mirrors the left side: with a width of 10 it fills columns
                                // 6, 5 and 4, which matches a plain ledge with end 3.
                                tiles[tiles.length - 2 - i][y] = getForegroundTile();
                                drawn = true;
                            }
                        } else {
                            end = RandomUtil.randomInt(1,end);
                        }
                    } else {
                        end = RandomUtil.randomInt(1,3);
                    }

                    // Draw plain platform if needed
                    if (!drawn) {
                        for (int i=0; i<3; i++) {
                        	// For example, with a width of 10 and end 1, this fills columns 8, 7
                        	// and 6.
                        	tiles[tiles.length - 1 - end - i][y] = getForegroundTile();
                        }
                    }
                }

                lastPos = pos;

                // Switch sides often
                if (Math.random() < 0.75) {
                	// Three ledges in four switch sides, toggling pos between 0 and 1.
                	pos = (pos + 1) % 2;
                }
            }

            // This runs after the row's terrain is drawn, so only cells left open by the edge
            // columns and the ledge are replaced with space tiles.
            if (difficulty > BLEND_START) {
            	// Blend in the star background on empty tiles
                for (int x=1; x<tiles.length-1; x++) {
                    if (!map.isObstacle(x,y)) {
                    	tiles[x][y] = getSpaceTile(difficulty);
                    }
                }
            }
        }
	}

	@Override
	protected void generateEnemies(World world, int yMin, int yMax, float diffMult) {
		// Adjust thresholds to account for new terrain
		super.generateEnemies(world, yMin, yMax - (yMax-yMin)/9, diffMult * 0.8f);
	}
	
}
