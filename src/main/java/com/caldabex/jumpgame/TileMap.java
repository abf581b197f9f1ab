package com.caldabex.jumpgame;

import com.caldabex.jumpgame.thing.Thing;

/**
 * A 2D grid of tiles.
 * 
 * Tile-based maps are a nice compact way to represent a large level. The map is
 * a 2D grid of blocks--any block that is an obstacle (like a wall) cannot be
 * moved through.
 * 
 * Arrays of tiles are indexed with X first and Y second:
 * 
 * int tile = data[x][y];
 * 
 */
public class TileMap {
	/**
	 * Every value in tiles must be a valid index into this palette.
	 */
	private Tile[] palette;
	
	/**
	 * Grid of tiles, indexed with X first:
	 * 
	 * int tile = data[x][y];
	 */
	private int[][] tiles;
	
	public TileMap(Tile[] palette, int xSize, int ySize) {
		this.palette = palette;
		tiles = new int[xSize][ySize];
	}

	public Tile[] getPalette() {
		return palette;
	}

	public void setPalette(Tile[] palette) {
		this.palette = palette;
	}

	public int[][] getTiles() {
		return tiles;
	}

	public void setTiles(int[][] tiles) {
		this.tiles = tiles;
	}

	public int getTileHeight() {
		return Constants.TILE_SIZE;
	}
	
	public int getTileWidth() {
		return Constants.TILE_SIZE;
	}
	
	/**
	 * Out-of-range coordinates clamp to the nearest edge tile, so the map behaves as if its border
	 * tiles repeat forever. For example, x = -1 reads column 0.
	 */
	private int sanitizeX(int x) {
		if (x < 0) return 0;
		if (x > tiles.length - 1) return tiles.length - 1;
		return x;
	}

	private int sanitizeY(int y) {
		if (y < 0) return 0;
		// This assumes the map has at least one column.
		if (y > tiles[0].length - 1) return tiles[0].length - 1;
		return y;
	}

	/**
	 * Returns the tile at the given tile coordinates, or the tile nearest
	 * to those coordinates if out of bounds.
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public Tile getTileAt(int x, int y) {
		int index = tiles[sanitizeX(x)][sanitizeY(y)];
		return palette[index];
	}

	
	public boolean isObstacle(int x, int y) {
		return getTileAt(x, y).isObstacle();
	}

	/**
	 * This returns the part of dy the thing may actually move, which is shortened to stop just
	 * short of the first obstacle row.
	 */
	public float collideVertical(Thing thing, float dy) {
		if (dy == 0) return dy;
		if (dy < 0)
			return collideDown(thing, dy);
		return collideUp(thing, dy);
	}
	
	public float collideHorizontal(Thing thing, float dx) {
		if (dx == 0) return dx;
		if (dx < 0) return collideLeft(thing, dx);
		return collideRight(thing, dx);
	}
	
	/**
	 * Rows are scanned from the one above the row holding the top edge up to the destination row.
	 * The current row is never tested. With the top at 30 and dy = 10, only row 2 is checked. A
	 * hit gives 32 - 30 - 0.1 = 1.9. A gap under 0.1 gives 0, so the result is never negative.
	 */
	private float collideUp(Thing thing, float dy) {
		float yPos = thing.getY() + thing.getHeight();
		int gridY = (int) (yPos / getTileHeight());
		int gridYDest = (int) ((yPos + dy) / getTileHeight());
		int gridXMin = (int) (thing.getX() / getTileWidth());
		// This uses x + width, so a thing whose right edge lies exactly on a tile boundary also
		// checks the next column. For example, x = 16 with width 16 checks columns 1 and 2.
		int gridXMax = (int) ((thing.getX() + thing.getWidth()) / getTileWidth());

		for (int y = gridY + 1; y <= gridYDest; y++ ) {
			for (int x = gridXMin; x <= gridXMax; x++) {
				if (isObstacle(x, y)) {
					float newDy = y * getTileHeight() - yPos;
					if( newDy < 0.1f ) {
						newDy = 0;
					} else {
						newDy -= 0.1f;
					}
					return newDy;
				}
			}
		}

		return dy;
	}

	private float collideDown(Thing thing, float dy) {
		float yPos = thing.getY();
		int gridY = (int) (yPos / getTileHeight());
		int gridYDest = (int) ((yPos + dy) / getTileHeight());
		int gridXMin = (int) (thing.getX() / getTileWidth());
		int gridXMax = (int) ((thing.getX() + thing.getWidth()) / getTileWidth());
		
		for (int y = gridY - 1; y >= gridYDest; y--) {
			for (int x = gridXMin; x <= gridXMax; x++) {
				if (isObstacle(x, y)) {
					// The thing lands 0.1 above the tile top. With y = 33 and dy = -20, rows 1 and
					// 0 are scanned. A hit in row 1 gives 32 - 33 + 0.1 = -0.9.
					float newDy = (y + 1) * getTileHeight() - yPos;
					return newDy + 0.1f;
				}
			}
		}
		
		return dy;
	}

	/**
	 * This mirrors collideUp on the x axis and stops 0.1 left of the obstacle's left edge.
	 */
	private float collideRight(Thing thing, float dx) {
		float xPos = thing.getX() + thing.getWidth();
		int gridX = (int) (xPos / getTileWidth());
		int gridXDest = (int) ((xPos + dx) / getTileWidth());
		int gridYMin = (int) (thing.getY() / getTileHeight());
		int gridYMax = (int) ((thing.getY() + thing.getHeight()) / getTileHeight());
		
		for (int x = gridX + 1; x <= gridXDest; x++) {
			for (int y = gridYMin; y <= gridYMax; y++) {
				if (isObstacle(x, y)) {
					float newDx = x * getTileWidth() - xPos;
					return newDx - 0.1f;
				}
			}
		}
		
		return dx;
	}
	
	/**
	 * This mirrors collideDown and stops 0.1 right of the obstacle's right edge.
	 */
	private float collideLeft(Thing thing, float dx) {
		float xPos = thing.getX();
		int gridX = (int) (xPos / getTileWidth());
		int gridXDest = (int) ((xPos + dx) / getTileWidth());
		int gridYMin = (int) (thing.getY() / getTileHeight());
		int gridYMax = (int) ((thing.getY() + thing.getHeight()) / getTileHeight());
		
		for (int x = gridX - 1; x >= gridXDest; x--) {
			for (int y = gridYMin; y <= gridYMax; y++) {
				if (isObstacle(x, y)) {
					float newDx = (x + 1) * getTileWidth() - xPos;
					return newDx + 0.1f;
				}
			}
		}
		
		return dx;
	}
	
	/**
	 * Returns the width in tiles, so the maximum tile x-coordinate is 1 less.
	 */
	public int getWidth() {
		return tiles.length;
	}
	
	/**
	 * Returns the height in tiles, so the maximum tile y-coordinate is 1 less.
	 */
	public int getHeight() {
		return tiles[0].length;
	}
}
