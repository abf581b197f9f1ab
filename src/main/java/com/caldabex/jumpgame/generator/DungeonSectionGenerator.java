/*
 * Builds one dungeon section, rows yMin to yMax. It first gives every column a solid outer wall
 * and a background interior, then places a platform on each row that is a multiple of
 * FLOOR_DISTANCE. The local pos value carries from one platform row to the next and moves between
 * left, right, big centre and small centre layouts. After each platform is drawn, an enemy may be
 * spawned on it, with a chance that rises with the row's height in the section. A deck holding two
 * GRUE and two SHROOM entries decides which enemy type appears on edge and small-centre platforms.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.DeckRandomiser;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingFactory;
import com.caldabex.jumpgame.thing.ThingType;

public class DungeonSectionGenerator implements SectionGenerator {

	@Override
	public int getForegroundTile() {
		return Palette.FG_DUNGEON.id;
	}

	@Override
	public int getBackgroundTile() {
		// The tile is chosen again for each cell, so about one interior tile in ten gets the
		// alternate background.
		if (Math.random() < 0.1) {
			return Palette.BG_DUNGEON2.id;
		}
		return Palette.BG_DUNGEON.id;
	}

	@Override
	public int getShadowTile() {
		return Palette.BG_DUNGEON_SHADOW.id;
	}

	@Override
	public void buildSection(World world, int yMin, int yMax) {
        TileMap map = world.getMap();
        int tiles[][] = map.getTiles();

        DeckRandomiser<ThingType> deck = new DeckRandomiser<ThingType>(ThingType.GRUE, ThingType.GRUE, ThingType.SHROOM, ThingType.SHROOM);

        // Fill the map
        for (int x=0; x<tiles.length; x++) {
            for (int y=yMin; y<=yMax; y++) {
                // The array is indexed [x][y], so tiles.length is the map width; columns 0 and
                // width-1 become walls and the rest become background.
                if (x == 0 || x == tiles.length - 1) {
                    tiles[x][y] = getForegroundTile();
                } else {
                    tiles[x][y] = getBackgroundTile();
                }
            }
        }

        // POSITION - the desired position for the platform
        final int POS_LEFT = 0;
        final int POS_CENTRE_BIG = 1;
        final int POS_RIGHT = 2;
        final int POS_CENTRE_SMALL = 3;
        // pos is not reset between platform rows, so each platform's layout follows from the one
        // below it.
        int pos = POS_LEFT;

        // DIFFICULTY - the increase of various things as you climb
        int totalRows = yMax - yMin;
        // difficulty = (y - yMin) / (yMax - yMin), which runs from 0 at yMin to 1 at yMax.
        float diffMod = 1f / totalRows;

        // Special second-to-last index
        int yLast = (yMax / Constants.FLOOR_DISTANCE) * Constants.FLOOR_DISTANCE;
        int ySecondToLast = yLast - Constants.FLOOR_DISTANCE;

        for (int y=yMin; y<=yMax; y++) {
            // Only draw platforms every few levels
            if (y % Constants.FLOOR_DISTANCE == 0) {
            	int rowNum = y - yMin; 
            	// The enemy chance p computed below goes from 0.25 at the bottom to 1.05 at the
            	// top; halfway up it is 0.65, and near the top the spawn roll always succeeds.
            	float difficulty = rowNum * diffMod;

                // As difficulty increases, it's more likely that we'll spawn an enemy
                float p = 0.8f*difficulty + 0.25f;

                // Default to spanning most of the screen, then search for ideal values
                int platStart = 1;
                // Only the left and right layouts read these bounds. With a width of 10, a left
                // platform covers columns 1 to 3 and a right platform covers 6 to 9, where column
                // 9 is already wall.
                int platEnd = tiles.length - 1;

                // Platform
                if (pos == POS_LEFT) {
                    // Left
                    platEnd = tiles.length/2 - 2;
                } else if (pos == POS_RIGHT) {
                    // Right
                    platStart = tiles.length/2 + 1;
                }

            	//decide if we are big or small
                if ((pos == POS_CENTRE_BIG) && (Math.random() < 0.5)) {
                	// pos only reaches CENTRE_BIG from a left or right platform, and half of those
                	// become small. The switch happens before drawing and before the transition
                	// below, so both use the small layout.
                	pos = POS_CENTRE_SMALL;
                }
            	
                if (pos == POS_CENTRE_BIG) {
                    // Centre big
                    for (int x=tiles.length/2 - 2; x<=tiles.length/2+1; x++) {
                        // This draws four tiles around the middle; with a width of 10 it fills
                        // columns 3 to 6.
                        tiles[x][y] = Palette.FG_DUNGEON_PLAT.id;
                    }
                } else if (pos == POS_CENTRE_SMALL) {
                    // The small centre platform is two tiles wide, for example columns 4 and 5
                    // when the width is 10.
                    tiles[tiles.length/2 - 1][y] = Palette.FG_DUNGEON_PLAT.id;
                    tiles[tiles.length/2][y] = Palette.FG_DUNGEON_PLAT.id;
                } else {
                    // Regular (left or right)
                    for (int x=platStart; x<=platEnd; x++) {
                        tiles[x][y] = getForegroundTile();
                    }
                }

                // Add spawning enemies

                if (Math.random() < p && y < yLast) {
                    if (pos == POS_LEFT || pos == POS_RIGHT) {
                        // One enemy on edges
                    	float xPos = 0;
                        // The pixel x is column 2 for a left platform and column width-3 for a
                        // right one.
                        if (pos == POS_LEFT) {
                        	// Left
                        	xPos = 2 * map.getTileWidth();
                        } else {
                        	// Right
                        	xPos = (map.getWidth() - 3) * map.getTileWidth();
                        }
                        
                        if (deck.next() == ThingType.GRUE) {
                        	// Grue eyes are placed two tiles above the platform row, while shrooms
                        	// are placed one tile above it.
                        	float yPos = (y+2) * map.getTileHeight();
                            world.addThing(ThingFactory.spawnGrueEyes(xPos, yPos));
                        } else {
                        	float yPos = (y+1) * map.getTileHeight();
                            Thing shroom = ThingFactory.spawnShroom(xPos, yPos);
                            // Each shroom's crawl speed is scaled by a random factor in [0.4,
                            // 1.1).
                            shroom.getCrawler().speed *= (float) (Math.random() * 0.7 + 0.4);
                            world.addThing(shroom);
                        }
                    } else if (pos == POS_CENTRE_BIG) {
                    	// A big centre platform always gets a shroom at the map's pixel midpoint
                    	// and does not draw from the deck.
                    	float xPos= map.getTileWidth() * map.getWidth() * 0.5f;
                    	float yPos = (y+1) * map.getTileHeight();
                        Thing shroom = ThingFactory.spawnShroom(xPos, yPos);
                        shroom.getCrawler().speed *= (float) (Math.random() * 0.7 + 0.4);
                        world.addThing(shroom);
                    } else if (pos == POS_CENTRE_SMALL) {
                    	float xPos= map.getTileWidth() * (map.getWidth() * 0.5f - 0.5f);
                        // Only occasionally spawn an enemy on the small platform
                        if (Math.random() < (0.2f + 0.3f*difficulty)) {
                            // This second roll (0.2 rising to 0.5) comes after p has already
                            // passed, so small platforms get enemies less often than edge
                            // platforms.
                            if (deck.next() == ThingType.GRUE) {
                            	float yPos = (y+2) * map.getTileHeight();
                                world.addThing(ThingFactory.spawnGrueEyes(xPos, yPos));
                            } else {
                            	float yPos = (y+1) * map.getTileHeight();
                                Thing shroom = ThingFactory.spawnShroom(xPos, yPos);
                                shroom.getCrawler().speed *= (float) (Math.random() * 0.7 + 0.4);
                                world.addThing(shroom);
                            }
                        }
                    }
                }
                
                // Move platform location along
                if (pos == POS_LEFT) {
                    // Left -> Right or Centre
                    if (Math.random() < 0.3) {
                        // From the left, the next platform goes right 30% of the time; otherwise
                        // it goes to the centre.
                        pos = POS_RIGHT;
                    } else {
                        pos = POS_CENTRE_BIG;
                    }
                } else if (pos == POS_CENTRE_BIG) {
                    // A big centre platform that stayed big is followed by a small centre platform
                    // half the time.
                    if (Math.random() < 0.5) {
                        pos = POS_CENTRE_SMALL;
                    }
                    else // Centre -> Left or Right
                    if (y != ySecondToLast && Math.random() < 0.5) {
                        pos = POS_LEFT;
                    } else {
                        pos = POS_RIGHT;
                    }
                } else if (pos == POS_CENTRE_SMALL) {
                    // Centre -> Left or Right
                    if (y != ySecondToLast && Math.random() < 0.5) {
                        pos = POS_LEFT;
                    } else {
                        pos = POS_RIGHT;
                    }
                } else {
                    // Right -> Left or Centre
                    if (y != ySecondToLast && Math.random() < 0.3) {
                        pos = POS_LEFT;
                    } else {
                        pos = POS_CENTRE_BIG;
                    }
                }
            }
        }
		
	}

}
