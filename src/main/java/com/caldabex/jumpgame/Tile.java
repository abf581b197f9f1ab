package com.caldabex.jumpgame;

/**
 * This represents an individual tile within the tile map, which defines the collidable level.
 * Tile size is typically 16x16px.
 */
public class Tile {
	/**
	 * This is a palette entry shared by every grid cell that holds its index, so changing it
	 * affects all of those cells.
	 */
	private String image;
	private boolean obstacle;
	
	public Tile(String image, boolean obstacle) {
		this.image = image;
		this.obstacle = obstacle;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isObstacle() {
		return obstacle;
	}

	public void setObstacle(boolean obstacle) {
		this.obstacle = obstacle;
	}
	
	
}
