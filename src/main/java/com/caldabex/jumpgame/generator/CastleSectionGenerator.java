/*
 * Builds a castle section by stamping a template row onto each floor row. The template set cycles
 * between left, right and centre, so consecutive floors never share a position. Before stamping,
 * every row is filled with wall columns at the edges and mostly plain background. On each floor
 * row below the highest one, an enemy may spawn with a chance that rises with height. Its type is
 * drawn from one of two decks: centre floors use spinners and skulls, and side floors can also get
 * beetles.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.DeckRandomiser;
import com.caldabex.jumpgame.RandomUtil;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingFactory;
import com.caldabex.jumpgame.thing.ThingType;

public class CastleSectionGenerator implements SectionGenerator {
	/**
	 * Each template row gives one tile per column, 1 for foreground and 0 for background, so the
	 * map can be no wider than a row.
	 */
	private static final int[][] LEFT =   {{1, 1, 1, 1, 1, 0, 0, 1, 1, 1},
		                                   {1, 1, 1, 1, 1, 1, 1, 0, 0, 1},
		                                   {1, 1, 1, 1, 1, 0, 0, 0, 0, 1}
		                                  };
	private static final int[][] RIGHT =  {{1, 1, 1, 0, 0, 1, 1, 1, 1, 1},
		                                   {1, 0, 0, 1, 1, 1, 1, 1, 1, 1},
		                                   {1, 0, 0, 0, 0, 1, 1, 1, 1, 1}
	                                 	  };
	private static final int[][] CENTRE = {{1, 0, 1, 1, 0, 0, 1, 1, 0, 1},
		                                   {1, 1, 1, 1, 0, 0, 1, 1, 1, 1},
		                                   {1, 1, 0, 0, 1, 1, 0, 0, 1, 1}
	                                 	  };
	/**
	 * Indexed by the POS constants below, so their values must keep this order.
	 */
	private static final int[][][] TEMPLATE = {LEFT, RIGHT, CENTRE};
	
	private static final int POS_LEFT = 0;
	private static final int POS_RIGHT = 1;
	private static final int POS_CENTRE = 2;
	
	/**
	 * When set, the first floor row always uses LEFT[2].
	 */
	private final boolean smallFirstPlatform;
	
	public CastleSectionGenerator(boolean smallFirstPlatform) {
		this.smallFirstPlatform = smallFirstPlatform; 
	}
	
	public CastleSectionGenerator() {
		this(false);
	}
	
	@Override
	public int getForegroundTile() {
		return Palette.FG_CASTLE.id;
	}
	
	@Override
	public int getBackgroundTile() {
		// One in five background tiles uses the variant.
		if (Math.random() < 0.2) {
			return Palette.BG_CASTLE2.id;
		} else {
			return Palette.BG_CASTLE.id;
		}
	}
	
	@Override
	public int getShadowTile() {
		return Palette.BG_CASTLE_SHADOW.id;
	}
	
	@Override
	public void buildSection(World world, int yMin, int yMax) {
		TileMap map = world.getMap();
		final int[][] tiles = map.getTiles();
		
		// Side floors draw from five entries with beetles listed three times; centre floors draw
		// from two skulls and two spinners.
		DeckRandomiser<ThingType> deck = new DeckRandomiser<ThingType>(new ThingType[] {
				ThingType.SKULL,
				ThingType.SPINNER,
				ThingType.BEETLE,
				ThingType.BEETLE,
				ThingType.BEETLE
		});
		
		DeckRandomiser<ThingType> centreDeck = new DeckRandomiser<ThingType>(new ThingType[] {
				ThingType.SKULL,
				ThingType.SKULL,
				ThingType.SPINNER,
				ThingType.SPINNER
		});
		
		for (int x=0; x<tiles.length; x++) {
			for (int y=yMin; y<=yMax; y++) {
				if (x == 0 || x == tiles.length-1) {
					tiles[x][y] = getForegroundTile();
				} else {
					tiles[x][y] = getBackgroundTile();
				}
			}
		}
		
		int pos = POS_LEFT;
		
		final int totalRows = yMax-yMin;
		final float diffMod = 1.0f/totalRows;
		
		int yLast = yMax/Constants.FLOOR_DISTANCE*Constants.FLOOR_DISTANCE;
		
		boolean first = true;
		
		for (int y=yMin; y<=yMax; y++) {
			if (y % Constants.FLOOR_DISTANCE == 0) {
				int rowNum = y-yMin;
				float difficulty = rowNum * diffMod;
				
				// 45% to 70% chance of spawning an enemy
				float p = 0.45f + difficulty*0.25f;
				
				// Random row from the template set for the current position.
				int[] template = RandomUtil.choose(TEMPLATE[pos]);
				if (first && smallFirstPlatform) {
					template = LEFT[2];
				}
				first = false;
				for (int x=0; x< tiles.length; x++) {
					if (template[x] == 0) {
						tiles[x][y] = getBackgroundTile();
					} else {
						tiles[x][y] = getForegroundTile();
					}
				}
				
				if (Math.random() < p
						// Do not draw stuff on the final platform.
						&& y < yLast) {
					
					if (pos == POS_CENTRE) {
						if (centreDeck.next() == ThingType.SPINNER) {
							// The spinner sits one to three rows above the floor plus 4 pixels at
							// a fixed x, and spawnSpinner gets a random value from 0.05 to 0.075.
							int yPos = RandomUtil.randomInt(y+1, y+3) * map.getTileHeight() + 4;
							Thing spinner = ThingFactory.spawnSpinner(
									16, yPos,
									RandomUtil.randomFloat(0.05f, 0.075f));
							world.addThing(spinner);
						} else {
							// Skulls spawn at a fixed x, two rows above the floor.
							Thing skull = ThingFactory.spawnSkull(72, (y+2)*map.getTileHeight());
							world.addThing(skull);
						}
					} else {
						ThingType next = deck.next();
						
						if (next == ThingType.BEETLE) {
							// Beetles start at column 2 on left floors or at width-2 on right
							// ones, one row above the floor.
							final int x = pos == POS_LEFT ? 2 : map.getWidth()-2;
							
							// Only spawn if there is a block to stand on.
							if (map.isObstacle(x, y)) {
								Thing bug = ThingFactory.spawnBeetle(
										x*map.getTileWidth(), (y+1)*map.getTileHeight());
								// Scales beetle speed to 80–100% of its spawn value.
								bug.getPhysics().speed.x *= RandomUtil.randomFloat(0.8f, 1.0f);
								world.addThing(bug);
							}
						} else if (next == ThingType.SKULL) {
							Thing skull = ThingFactory.spawnSkull(72, (y+2)*map.getTileHeight());
							world.addThing(skull);
						} else {
							int yPos = RandomUtil.randomInt(y+1, y+3) * map.getTileHeight() + 4;
							Thing spinner = ThingFactory.spawnSpinner(
									16, yPos,
									RandomUtil.randomFloat(0.05f, 0.075f));
							world.addThing(spinner);
						}
					}
				}
				
				// The next position is always one of the other two, picked at random.
				if (pos == POS_LEFT) {
					pos = RandomUtil.choose(POS_CENTRE, POS_RIGHT);
				} else if (pos == POS_RIGHT) {
					pos = RandomUtil.choose(POS_CENTRE, POS_LEFT);
				} else if (pos == POS_CENTRE) {
					pos = RandomUtil.choose(POS_LEFT, POS_RIGHT);
				}
			}
		}
	}	
}
