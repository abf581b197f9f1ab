/*
 * Builds a near-empty opening section using the wrapped generator's foreground, background and
 * shadow tiles. buildSection fills rows yMin to yMax with wall and background cells, then adds
 * only a two-tile centre platform on yLast, the highest multiple of Constants.FLOOR_DISTANCE at or
 * below yMax.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;

public class HardModeStartGenerator implements SectionGenerator
{

	private final SectionGenerator parent;
	public HardModeStartGenerator(SectionGenerator parent) 
	{
		this.parent = parent;
	}
	
	@Override
	public int getForegroundTile()
	{
		return parent.getForegroundTile();
	}

	@Override
	public int getBackgroundTile()
	{
		return parent.getBackgroundTile();
	}

	@Override
	public int getShadowTile()
	{
		return parent.getShadowTile();
	}

	@Override
	public void buildSection(World world, int yMin, int yMax)
	{
		int yLast = (yMax / Constants.FLOOR_DISTANCE) * Constants.FLOOR_DISTANCE;
		TileMap map = world.getMap();
		int[][] tiles = map.getTiles();
		
		// Start with blank screen.
		for (int x = 0; x < tiles.length; x++)
			for (int y = yMin; y <= yMax; y++)
				if (x == 0 || x == tiles.length - 1)
					tiles[x][y] = getForegroundTile();
				else
					tiles[x][y] = getBackgroundTile();
		
		for(int y = yMin; y <= yMax; y++){
			if(y % Constants.FLOOR_DISTANCE == 0){
				// The platform appears only when yLast lies within yMin to yMax, since the loop
				// visits no other rows.
				if (y == yLast)
				{
					tiles[tiles.length / 2 - 1][y] = Palette.FG_DUNGEON_PLAT.id;
					tiles[tiles.length / 2][y] = Palette.FG_DUNGEON_PLAT.id;
				}
				
			}
		}
	}

}
