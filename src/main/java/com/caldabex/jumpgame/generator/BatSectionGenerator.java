/*
 * Lays out a cave-style vertical section. buildSection first fills the rows with solid side walls
 * and random background tiles. generateTerrain then places one platform on each floor row, and
 * generateEnemies scatters bats into open runs. The order matters because enemy placement reads
 * obstacles from the finished terrain. Subclasses can replace the terrain and enemy steps while
 * keeping the fill.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.RandomUtil;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingFactory;

import java.util.ArrayList;

/**
 * Generates a vertical section in which there be bats.
 */
public class BatSectionGenerator implements SectionGenerator {
	/**
	 * Scales the per-row bat chance; 1.0 leaves it unchanged.
	 */
	private float diffMultiplier;
	private int fgTile;
	/**
	 * Boxed copy of the constructor's int array, passed whole to RandomUtil.choose for each
	 * background tile.
	 */
	private Integer[] bgTiles;
	private int bgShTile;
	
	public BatSectionGenerator(
			float diffMultiplier,
			int fgTile,
			int[] bgTiles, int bgShTile) {
		this.diffMultiplier = diffMultiplier;
		this.fgTile = fgTile;
		this.bgTiles = new Integer[bgTiles.length];
		for (int i=0; i<bgTiles.length; i++) {
			this.bgTiles[i] = bgTiles[i];
		}
		this.bgShTile = bgShTile;
	}
	
	public BatSectionGenerator(float diffMultiplier) {
		this(diffMultiplier, 
				Palette.FG_CAVE.id, 
				new int[] {Palette.BG_CAVE.id, Palette.BG_CAVE2.id },
				Palette.BG_CAVE_SHADOW.id);
	}
	
	public BatSectionGenerator() {
		this(1.0f);
	}
	
	@Override
	public int getForegroundTile() {
		return fgTile;
	}
	
	@Override
	public int getBackgroundTile() {
		return RandomUtil.choose(bgTiles);
	}
	
	@Override
	public int getShadowTile() {
		return bgShTile;
	}
	
	protected void generateTerrain(World world, int yMin, int yMax) {
		TileMap map = world.getMap();
		final int[][] tiles = map.getTiles();
		final int POS_LEFT = 0;
		final int POS_CENTRE = 1;
		final int POS_RIGHT = 2;
		int pos = POS_LEFT;
		
		int yLast = yMax/Constants.FLOOR_DISTANCE*Constants.FLOOR_DISTANCE;
		// On this row the next platform never moves to the left, so the highest floor row's
		// platform is always centre or right.
		int ySecondToLast = yLast-Constants.FLOOR_DISTANCE;
	
		for (int y=yMin; y<=yMax; y++) {		
			if (y % Constants.FLOOR_DISTANCE == 0) {
				// Width is 1 to 3 tiles, or 2 to 4 for side platforms.
				int width = 1 + (int)(Math.random()*3);
				if (pos != POS_CENTRE) width += 1;
				// Offset inside the left half, clear of the wall column; centre adds a quarter of
				// the width plus one, and right mirrors the offset from the right wall, so with
				// zero offset the platform ends at column width-2.
				int x = 1 + (int)(Math.random() * (((float)tiles.length/2)-2.0f-width));
				
				if (pos == POS_CENTRE) {
					x += tiles.length/4 + 1;
				} else if (pos == POS_RIGHT) {
					x = tiles.length-1-width-(int)(Math.random() * (((float)tiles.length/2)-2.0f-width));
				}
				
				for (int i=0; i<width && i<tiles.length-1; i++) {
					tiles[x+i][y] = getForegroundTile();
					// Crates go next to the side walls or inside the platform,
					// but not on a free-standing edge of the platform.
					if ((x+i == 1 || x+i == tiles.length-2 || i != 0 && i != width-1)
							&& Math.random() < 0.12 && y < tiles[0].length-1) {
						// The crate goes in the row above; the height check keeps y+1 inside the
						// map.
						tiles[x+i][y+1] = Palette.FG_CRATE.id;
					}
				}
			
				// Each floor row moves the next platform to a different position, chosen 50/50
				// from the other two.
				if (pos == POS_LEFT) {
					if (Math.random() < 0.5) {
						pos = POS_RIGHT;
					} else {
						pos = POS_CENTRE;
					}
				} else if (pos == POS_CENTRE) {
					if (y != ySecondToLast && Math.random() < 0.5) {
						pos = POS_LEFT;
					} else {
						pos = POS_RIGHT;
					}
				} else {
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
		
		int yStart = yMin;
		// Bats never start below row 4.
		if (yStart < 4) yStart = 4;
		
		final int totalRows = yMax-yMin;
		final float diffMod = 1.0f/totalRows;

		for (int y=yStart; y<yMax; y++) {
			// The difficulty goes from 0 at the bottom of the section
			// to 1 at the top.
			int rowNum = y-yMin;
			float difficulty = rowNum * diffMod;
			
			// From 10% to 20% chance of bat on a given row
			float p = 0.1f+0.1f*difficulty;
			// diffMult scales the chance, e.g. 0.9 from the moon section gives 9% to 18%.
			p *= diffMult;
			if (Math.random() < p) {
				ArrayList<Integer> xs = new ArrayList<Integer>();
				for (int x=0; x<map.getWidth(); x++) {
					// A column qualifies when it, the tile to its left and the three to its right
					// are all free, giving a five-tile clear run.
					if (!map.isObstacle(x, y) &&
							!map.isObstacle(x-1, y) &&
							!map.isObstacle(x+1, y) &&
							!map.isObstacle(x+2, y) &&
							!map.isObstacle(x+3, y)) {
						xs.add(x);
					}
				}
				if (!xs.isEmpty()) {
					int index = (int)(Math.random()*xs.size());
					int x = xs.get(index);
					// Converts the tile position to pixels with a small offset into the tile.
					Thing bat = ThingFactory.spawnBat(x*map.getTileWidth()+1, y*map.getTileHeight()+2);
					// Half the bats fly the other way, and 30% are slowed to 60% speed.
					if (Math.random() < 0.5) {
						bat.getPhysics().speed.x *= -1;
					}
					if (Math.random() < 0.3) {
						bat.getPhysics().speed.x *= 0.6;
					}
					world.addThing(bat);
					// Gapless bats are bad
					// So make sure the next bat isn't on the following row
					y++;
					// With the loop's own increment, the next candidate row is y+2, or y+3 in the
					// lower half of the map or on a coin flip.
					if (y < map.getHeight()/2 || Math.random() < 0.5) {
						y++;
					}
				}
			}
		}
	}
	
	@Override
	public void buildSection(World world, int yMin, int yMax) {
		TileMap map = world.getMap();
		final int[][] tiles = map.getTiles();
		
		for (int x=0; x<tiles.length; x++) {
			for (int y=yMin; y<=yMax; y++) {
				if (x == 0 || x == tiles.length-1) {
					tiles[x][y] = getForegroundTile();
				} else {
					tiles[x][y] = getBackgroundTile();
				}
			}
		}
		
		generateTerrain(world, yMin, yMax);
		generateEnemies(world, yMin, yMax, diffMultiplier);
	}
}
