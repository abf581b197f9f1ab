/*
 * Builds a hard-mode castle section: walls and background first, then a full-row pattern on each
 * FLOOR_DISTANCE-th row. The pattern is a template row chosen by the current position, where 1
 * marks a solid tile and 0 a background tile. After each platform, one enemy may be spawned, with
 * a chance rising from 0.5 to 0.8 up the section. Centre platforms draw skulls or spinners from
 * their own deck, while edge platforms also allow beetles. pos always switches to one of the other
 * two positions, so the same layout never appears on two platform rows in a row.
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

public class HardModeCastleSectionGenerator implements SectionGenerator {
	
    /**
     * Each template row has ten entries, starts and ends with 1, and is indexed directly by
     * column, so the map is expected to be at most ten columns wide. In the LEFT rows the gaps sit
     * toward the right.
     */
    private static final int LEFT[][] = {{1,1,1,1,1,0,0,1,1,1},
                                         {1,1,1,1,1,1,1,0,0,1},
                                         {1,1,1,1,1,0,0,0,0,1},
                                         {1,1,1,1,0,1,1,0,0,1}};

    /**
     * RIGHT mirrors LEFT, with the gaps toward the left wall.
     */
    private static final int RIGHT[][] = {{1,1,1,0,0,1,1,1,1,1},
    	                                  {1,0,0,1,1,1,1,1,1,1},
    	                                  {1,0,0,0,0,1,1,1,1,1},
    	                                  {1,0,0,1,1,0,1,1,1,1}};

    private static final int CENTRE[][] = {{1,0,1,1,0,0,1,1,0,1},
    	                                   {1,1,1,1,0,0,1,1,1,1},
    	                                   {1,1,0,0,1,1,0,0,1,1},
    	                                   {1,0,1,0,1,1,0,1,0,1},
    	                                   {1,0,0,1,0,0,1,0,0,1}};
    
    /**
     * TEMPLATE is indexed by pos, so its order must match POS_LEFT 0, POS_RIGHT 1 and POS_CENTRE
     * 2.
     */
    private static final int TEMPLATE[][][] = {LEFT, RIGHT,
    		                                   CENTRE};
	// POSITION - the desired position for the platform
	private static final int POS_LEFT = 0;
	private static final int POS_RIGHT = 1;
	private static final int POS_CENTRE = 2;
	/**
	 * When set, the section's first platform uses LEFT[2], the left row with the fewest solid
	 * tiles. This matches pos, which starts at POS_LEFT.
	 */
	private final boolean smallFirstPlatform;

    
	public HardModeCastleSectionGenerator(boolean smallFirstPlatform) {
		this.smallFirstPlatform = smallFirstPlatform;
	}
	
	public HardModeCastleSectionGenerator() {
		this(false);
	}

	@Override
	public int getForegroundTile() {
		return Palette.FG_HELL.id;
	}

	@Override
	public int getBackgroundTile() {
		// Half the background tiles use the alternate variant, and each cell is chosen separately.
		if (Math.random() < 0.5) {
			return Palette.BG_HELL2.id;
		}
		return Palette.BG_HELL.id;
	}

	@Override
	public int getShadowTile() {
		return Palette.BG_HELL_SHADOW.id;
	}

	@Override
	public void buildSection(World world, int yMin, int yMax) {
		TileMap map = world.getMap();
        int tiles[][] = map.getTiles();
        
        // Enemy decks for edge and centre platforms
        DeckRandomiser<ThingType> deck = new DeckRandomiser<ThingType>(ThingType.SKULL, ThingType.SKULL, ThingType.SPINNER, ThingType.BEETLE, ThingType.BEETLE);
        DeckRandomiser<ThingType> centreDeck = new DeckRandomiser<ThingType>(ThingType.SKULL, ThingType.SKULL, ThingType.SPINNER, ThingType.SPINNER);

        // Fill the map with walls and background
        for (int x=0; x<tiles.length; x++) {
            for (int y=yMin; y<=yMax; y++) {
                if (x == 0 || x == tiles.length - 1) {
                    tiles[x][y] = getForegroundTile();
                } else {
                    tiles[x][y] = getBackgroundTile();
                }
            }
        }
        
        int pos = POS_LEFT; // Desired platform position
        
        int totalRows = yMax - yMin;
        float diffMod = 1f / totalRows; //difficulty modifier
        
        int yLast = (yMax / Constants.FLOOR_DISTANCE) * Constants.FLOOR_DISTANCE; // Special last index
        
        // first is cleared after the first platform row, so the forced template applies only once
        // per section.
        boolean first = true;
        
        for (int y=yMin; y<=yMax; y++) {
            // Only draw platforms every few levels
            if (y % Constants.FLOOR_DISTANCE == 0) {
            	int rowNum = y - yMin;
            	float difficulty = rowNum * diffMod;
                // As difficulty increases, it's more likely that we'll spawn an enemy
                float p = 0.5F + difficulty*0.3f;
                
            	// A random row of the template set for the current position is picked for this
            	// platform.
            	int[] template = RandomUtil.choose(TEMPLATE[pos]);
            	
            	// Optionally force a small first platform
            	if (first && smallFirstPlatform) {
            		template = LEFT[2];
            	}
            	first = false;
            	            	
            	// Draw from the template
            	for (int x=0; x<tiles.length; x++) {
            		// The whole row is rewritten, including columns 0 and width-1, which every
            		// template keeps as 1 so the walls stay solid.
            		if (template[x] == 0) {
            			tiles[x][y] = getBackgroundTile();
            		} else {
            			tiles[x][y] = getForegroundTile();
            		}
            	}

                // The yLast row never gets an enemy.
                if (Math.random() < p && y < yLast) {
                    if (pos == POS_CENTRE) {
                    	int xPos = 72;
                    	if (centreDeck.next() == ThingType.SPINNER) {
                    		// The spinner's y is a random tile row from y+1 to y+3, plus a 4-pixel
                    		// offset; its last argument is a random value between 0.05 and 0.075.
                    		int yPos = RandomUtil.randomInt(y+1, y+3) * map.getTileHeight() + 4;
                    		Thing spinner = ThingFactory.spawnSpinner(16, yPos, RandomUtil.randomFloat(0.05f, 0.075f));
            		        world.addThing(spinner);
                    	} else {
                    		Thing skull = ThingFactory.spawnSkull(xPos, (y+2) * map.getTileHeight());
                    		world.addThing(skull);
                    	}
                    }
                    else // Edge platforms; beetles only where there is ground
                    {
			        	ThingType next = deck.next();
			        	if (next == ThingType.BEETLE) {
			        		// A beetle is placed at column 2 on the left or column width-2 on the
			        		// right. It is only added when that cell of the platform row is an
			        		// obstacle; otherwise this platform gets no enemy, even though the
			        		// deck entry has been used.
			        		int x = pos == POS_LEFT ? 2 : map.getWidth()-2;
			        		if (map.isObstacle(x, y)) {
			        			Thing bug = ThingFactory.spawnBeetle(x * map.getTileWidth(), (y+1) * map.getTileHeight());
			        			// Each beetle's horizontal speed is scaled by a random factor
			        			// between 0.8 and 1.0.
			        			bug.getPhysics().speed.x *= RandomUtil.randomFloat(0.8F, 1.0F);
			            		world.addThing(bug);
			        		}
			        	} else if (next == ThingType.SKULL) {
			        		int xPos = 72;
			        		Thing skull = ThingFactory.spawnSkull(xPos, (y+2) * map.getTileHeight());
			        		world.addThing(skull);
			        	} else {
			        		int yPos = RandomUtil.randomInt(y+1, y+3) * map.getTileHeight() + 4;
			        		Thing spinner = ThingFactory.spawnSpinner(16, yPos, RandomUtil.randomFloat(0.05f, 0.075f));
			        		world.addThing(spinner);
			        	}
                    }
                }
                
                // Choose next platform
                if (pos == POS_LEFT) {
		        	// Each choice excludes the current position, so no position repeats on
		        	// consecutive platform rows.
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
