/*
 * Builds a hard-mode cave section in three steps: fill the walls and empty background, draw
 * platforms, then place bats. Platforms go on every FLOOR_DISTANCE-th row, cycling through left,
 * centre and right positions, with random widths and occasional crates on top. Bats are placed
 * after the terrain because each one needs a five-tile open gap in its row. Subclasses can replace
 * the terrain and enemy steps and keep this order.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingFactory;

import java.util.ArrayList;

public class HardModeBatSectionGenerator implements SectionGenerator {
    
	/**
	 * diffMultiplier scales the per-row bat chance; the no-argument constructor uses 0.9.
	 */
	private float diffMultiplier;
	
	public HardModeBatSectionGenerator(float diffMultiplier) {
		this.diffMultiplier = diffMultiplier;
	}

	public HardModeBatSectionGenerator() {
		this(0.9f);
	}

	@Override
	public int getForegroundTile() {
		return Palette.FG_HM_CAVE.id;
	}

	@Override
	public int getBackgroundTile() {
		return Palette.BG_NONE.id;
	}

	@Override
	public int getShadowTile() {
		return Palette.BG_NONE.id;
	}

	protected void generateTerrain(World world, int yMin, int yMax) {
        TileMap map = world.getMap();
        int tiles[][] = map.getTiles();
        
        // POSITION - the desired position for the platform
        final int POS_LEFT = 0;
        final int POS_CENTRE = 1;
        final int POS_RIGHT = 2;
        int pos = POS_LEFT;
        
        
        // Special second-to-last index
        int yLast = (yMax / Constants.FLOOR_DISTANCE) * Constants.FLOOR_DISTANCE;
        int ySecondToLast = yLast - Constants.FLOOR_DISTANCE;
        
        for (int y=yMin; y<=yMax; y++) {
        	if (y % Constants.FLOOR_DISTANCE == 0) {
	        	// The width is 1 to 3 tiles, plus one for edge positions, so edge platforms are 2
	        	// to 4 tiles wide.
	        	int width = 1 + (int)(Math.random() * 3);
	        	if (pos != POS_CENTRE) width++;
	        	
	        	// This draws a random offset in the left half. With a map width of 10 and a
	        	// platform width of 2 the range is 1 tile, so x is 1. When the range is zero or
	        	// negative, the cast still gives x = 1.
	        	int x = 1 + (int)(Math.random() * (tiles.length/2f - 2 - width));
	        	
	        	if (pos == POS_CENTRE) {
	        		// With a width of 10 this adds 3, moving the platform toward the middle.
	        		x += tiles.length/4 + 1;
	        	} else if (pos == POS_RIGHT) {
	        		// A right platform ends at column width-2, beside the wall; for example, width
	        		// 10 with platform width 2 gives columns 7 and 8.
	        		x = (tiles.length-1)-width - (int) (Math.random() *
	        				(tiles.length/2f - 2 - width));
	        	}
	        	for (int i = 0; i < width && i < tiles.length - 1; i++) {
	        		tiles[x+i][y] = getForegroundTile();
	        		
	        		// A crate may go one row above a tile that touches a wall column or lies
	        		// inside the platform, away from its ends. The chance is 12% per tile, and
	        		// only if y+1 is still inside the map height.
	        		if ((x+i == 1 || x+i == tiles.length-2 || i != 0 && i != width-1)) {
		    			// Stick crates against the walls or away from the platform ends
		    			if (Math.random() < 0.12 && y < tiles[0].length - 1) {
		    				tiles[x+i][y+1] = Palette.FG_CRATE.id;
		    			}
		    		}
	        	}
	        	
                if (pos == POS_LEFT) {
                    if (Math.random() < 0.5) {
                        pos = POS_RIGHT;
                    } else {
                        pos = POS_CENTRE;
                    }
                } else if (pos == POS_CENTRE) {
                    // At ySecondToLast the left option is skipped, so the final platform of the
                    // section is never on the left.
                    if (y != ySecondToLast && Math.random() < 0.5) {
                        pos = POS_LEFT;
                    } else {
                        pos = POS_RIGHT;
                    }
                } else {
                    // Right -> Left or Centre
                    if (y != ySecondToLast && Math.random() < 0.5) {
                        pos = POS_LEFT;
                    } else {
                        pos = POS_CENTRE;
                    }
                }
        	}
        }	   
	}
	
	protected void generateEnemies(World world, int yMin, int yMax, float diffMult) {
	    TileMap map = world.getMap();
	    
		// Rows below 4 never get bats.
		int yStart = yMin < 4 ? 4 : yMin;
        int totalRows = yMax - yMin;
        float diffMod = 1f / totalRows;

        // Enemies
        for (int y=yStart; y<yMax; y++) {
        	int rowNum = y - yMin;
        	float difficulty = rowNum * diffMod;
        	// p goes from 0.1 to 0.2 across the section before scaling; for example, halfway up
        	// with the default 0.9 multiplier it is 0.15 * 0.9 = 0.135.
        	float p = 0.1f + 0.1f*difficulty;
        	
        	// Scale by the generator's difficulty multiplier
        	p *= diffMult;
        	
            if (Math.random() < p) {
                // Check for contiguous space
                ArrayList<Integer> xs = new ArrayList<Integer>();
                for (int x=0; x<map.getWidth(); x++) {
                    // x is a candidate only if columns x-1 through x+3 in this row are all open.
                    if (!map.isObstacle(x,y) && !map.isObstacle(x-1,y) && !map.isObstacle(x+1,y) && !map.isObstacle(x+2,y) && !map.isObstacle(x+3,y)) {
                        xs.add(x);
                    }
                }
                
                if (!xs.isEmpty()) {
                    int index = (int) (Math.random() * xs.size());
                    int x = xs.get(index);
                    Thing bat = ThingFactory.spawnBat(x * map.getTileWidth() + 1, y*map.getTileHeight() + 2);
                    if (Math.random() < 0.5) {
                        // Half the bats start moving the opposite way.
                        bat.getPhysics().speed.x *= -1;
                    }
                    
                    //sometimes very slow
                    if (Math.random() < 0.3) {
                    	// Three bats in ten move at 60% of their speed; this stacks with the
                    	// direction flip.
                    	bat.getPhysics().speed.x *= 0.6; 
                    }
                    world.addThing(bat);
                    // After a spawn, one or two rows are skipped along with the loop's own step,
                    // so the next bat can appear no earlier than two rows higher.
                    y += 1;
                    if (Math.random() < 0.5) {
                        y += 1;
                    }
                }
            }
        }
	}

	@Override
	public void buildSection(World world, int yMin, int yMax) {
		TileMap map = world.getMap();
        int tiles[][] = map.getTiles();
        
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
        
        // Terrain must come before enemies, because generateEnemies reads isObstacle on the
        // finished tiles.
        generateTerrain(world, yMin, yMax);
        generateEnemies(world, yMin, yMax, diffMultiplier);
	}

}
