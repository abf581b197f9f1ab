/*
 * Builds a tall section whose upper rows fade into open sky, reusing the bat section's wall fill
 * and enemy placement. Terrain is drawn row by row from bottom to top with a difficulty from 0 to
 * 1. Difficulty makes the inner walls thicken and thin more often, and above 0.6 it opens a
 * widening span of free tiles to sky. Three-tile ledges sit on floor rows and switch sides at
 * random, with the highest floor row forced to the right. Enemies use the parent logic over a
 * shortened range.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.RandomUtil;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;

public class BatMoonSectionGenerator extends BatSectionGenerator {
	/**
	 * Difficulty thresholds for the open span: below each one the span loses a column on each
	 * side, with a 60% chance for the first three and always for BLEND4.
	 */
	private static final float BLEND_START = 0.60f;
	private static final float BLEND1 = 0.68f;
	private static final float BLEND2 = 0.80f;
	private static final float BLEND3 = 0.88571423f;
	private static final float BLEND4 = 0.94285715f;
	
	public BatMoonSectionGenerator(int fgTile, int[] bgTiles, int bgShTile) {
		super(1.0f, fgTile, bgTiles, bgShTile);
	}
	
	public BatMoonSectionGenerator() {
	}

	/**
	 * Picks empty sky with chance 1.4 minus percent, otherwise one of seven star tiles; it is only
	 * called with percent above 0.6, so at 0.6 the sky is empty 80% of the time and at 1.0 40%.
	 */
	public int getSpaceTile(float percent) {
		if (Math.random() < 1.4 - percent) {
			return Palette.BG_NONE.id;
		} else {
			return RandomUtil.choose(
					Palette.BG_STARS.id,
					Palette.BG_STARS2.id,
					Palette.BG_STARS3.id,
					Palette.BG_STARS4.id,
					Palette.BG_STARS5.id,
					Palette.BG_STARS6.id,
					Palette.BG_STARS7.id
					);
		}
	}
	
	@Override
	public void generateTerrain(World world, int yMin, int yMax) {
		TileMap map = world.getMap();
		final int[][] tiles = map.getTiles();
		final int POS_LEFT = 0;
		final int POS_RIGHT = 1;
		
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
		int lastPos = POS_RIGHT;
		int start=0, end=0;
		// Highest floor row in range: yMax rounded down to a multiple of FLOOR_DISTANCE, e.g. 37
		// becomes 35 with a distance of 5.
		int yLast = yMax/Constants.FLOOR_DISTANCE*Constants.FLOOR_DISTANCE;
		boolean leftThick = false, rightThick = false;
		
		final int totalRows = yMax-yMin;
		final float diffMod = 1.0f/totalRows;
		
		for (int y=yMin; y<=yMax; y++) {
			// The difficulty goes from 0 at the bottom of the section
			// to 1 at the top.
			int rowNum = y-yMin;
			float difficulty = rowNum * diffMod;
			
			// Randomly toggle a thicker wall on each side; toggling gets
			// more frequent as the difficulty rises.
			if (Math.random() < 0.05+difficulty*0.25f) {
				leftThick = !leftThick;
			}
			if (leftThick) tiles[1][y] = getForegroundTile();
			
			if (Math.random() < 0.05+difficulty*0.25f) {
				rightThick = !rightThick;
			}
			if (rightThick) tiles[tiles.length-2][y] = getForegroundTile();
			
			if (y % Constants.FLOOR_DISTANCE == 0) {
				if (y == yLast) pos = POS_RIGHT;
				
				boolean drawn = false;
				if (pos == POS_LEFT) {
					if (lastPos == POS_LEFT) {
						// Staying on the left after a ledge at column 1 gives a 70% chance of a
						// ledge at columns 3 to 5; otherwise start moves to a random column
						// between 1 and the previous start.
						if (start == 1 && Math.random() < 0.70) {
							start = 3;
							for (int i=2; i<5; i++) {
								tiles[1+i][y] = getForegroundTile();
								drawn = true;
							}
						} else {
							start = RandomUtil.randomInt(1, start);
						}
					} else {
						start = RandomUtil.randomInt(1, 3);
					}
					if (!drawn) {
						for (int i=0; i<3; i++) {
							tiles[start+i][y] = getForegroundTile();
						}
					}
				} else if (pos == POS_RIGHT) {
					if (lastPos == POS_RIGHT) {
						if (end == 1 && Math.random() < 0.70) {
							end = 3;
							for (int i=2; i<5; i++) {
								tiles[tiles.length-2-i][y] = getForegroundTile();
								drawn = true;
							}
						} else {
							end = RandomUtil.randomInt(1, end);
						}
					} else {
						end = RandomUtil.randomInt(1, 3);
					}
					if (!drawn) {
						for (int i=0; i<3; i++) {
							tiles[tiles.length-1-end-i][y] = getForegroundTile();
						}
					}
				}
				lastPos = pos;
				// Sides swap with a 75% chance after each floor row, so consecutive ledges can
				// share a side.
				if (Math.random() < 0.75) {
					pos = (pos+1) % 2;
				}
			}
			
			// Generate spaces to fly through.
			if (difficulty > BLEND_START) {
				int xStart = 2;
				if (difficulty<BLEND1 && Math.random() < 0.6) xStart++;
				if (difficulty<BLEND2 && Math.random() < 0.6) xStart++;
				if (difficulty<BLEND3 && Math.random() < 0.6) xStart++;
				// Worked example: at difficulty 0.7 the first check fails, the next two each add a
				// column with a 60% chance and the last always adds one, so xStart ends between 3
				// and 5; from about 0.943 upward the span is always 2 to width-3.
				if (difficulty<BLEND4) xStart++;
				
				int xEnd = tiles.length-3;
				if (difficulty<BLEND1 && Math.random() < 0.6) xEnd--;
				if (difficulty<BLEND2 && Math.random() < 0.6) xEnd--;
				if (difficulty<BLEND3 && Math.random() < 0.6) xEnd--;
				if (difficulty<BLEND4) xEnd--;
				
				for (int x=xStart; x<=xEnd; x++) {
					// Only free tiles become sky, so walls and ledges stay.
					if (!map.isObstacle(x, y)) {
						tiles[x][y] = getSpaceTile(difficulty);
					}
				}
			}
		}		
	}
	
	/**
	 * Lowers the top bound by a ninth of the range and passes 90% of the multiplier; with rows 0
	 * to 90, bats stop before row 80, and the parent rescales difficulty over that shorter range.
	 */
	@Override
	protected void generateEnemies(World world, int yMin, int yMax, float diffMult) {
		// Moon does not have enemies in the very last 1/9 part.
		super.generateEnemies(world, yMin, yMax-(yMax-yMin)/9, diffMult*0.9f);
	}
}
