/*
 * Builds a hard-mode dungeon section by writing tile ids for rows yMin to yMax and adding enemies
 * to the world. buildSection clears the rows, then moves each floor row (every multiple of
 * Constants.FLOOR_DISTANCE) through a state machine of left, big centre, small centre and right
 * platforms. Each floor draws its platform, may spawn an enemy, then picks the next state. The
 * deck is a field, so its draws carry across sections built by one instance.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.DeckRandomiser;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingFactory;
import com.caldabex.jumpgame.thing.ThingType;
import com.caldabex.jumpgame.thing.component.Crawler;

public class HardModeDungeonSectionGenerator implements SectionGenerator
{
	/**
	 * Two GRUE, two SHROOM and three null entries; a null draw leaves that floor without an enemy.
	 */
	DeckRandomiser<ThingType> deck =
	new DeckRandomiser<ThingType>(new ThingType[]{ThingType.GRUE, ThingType.GRUE, ThingType.SHROOM, ThingType.SHROOM, null, null, null});
	
	/**
	 * x and y are the tile column and floor row. A SHROOM draw becomes a shroom one row up only
	 * when platSize exceeds 2, while GRUE, or SHROOM on a two-tile platform, gives grue eyes two
	 * rows up.
	 */
	private void spawnEnemy(World world, int x, int y, int platSize)
	{
		TileMap map = world.getMap();
		ThingType type = deck.next();
		float xPos = x * map.getTileWidth();
		if(type != null)
		{
			if(platSize > 2 && type == ThingType.SHROOM)
			{
				float yPos = (y + 1) * map.getTileHeight();
				spawnShroom(world, xPos, yPos);
			}else
			{
				float yPos = (y + 2) * map.getTileHeight();
				world.addThing(ThingFactory.spawnGrueEyes(xPos, yPos));
			}
		}
	}
	
	private void spawnShroom(World world, float xPos, float yPos)
	{
		Thing shroom = ThingFactory.spawnShroom(xPos, yPos);
		world.addThing(shroom);
		Crawler crawler = shroom.getCrawler();
		// Math.random() lies in [0, 1), so the speed factor runs from 1 up to just under 1.5.
		crawler.speed *= 1 + Math.random() * 0.5; 
	}
	
	@Override
	public int getForegroundTile()
	{
		return Palette.FG_HM_DUNGEON.id;
	}

	@Override
	public int getBackgroundTile()
	{
		return Palette.BG_NONE.id;
	}

	@Override
	public int getShadowTile()
	{
		return Palette.BG_NONE.id;
	}

	@Override
	public void buildSection(World world, int yMin, int yMax)
	{
		TileMap map = world.getMap();
		// tiles is indexed [x][y], so tiles.length is the width in columns; columns 0 and width -
		// 1 stay solid.
		int tiles[][] = map.getTiles();
		
		// Start with blank screen.
		for (int x = 0; x < tiles.length; x++)
			for (int y = yMin; y <= yMax; y++)
				if (x == 0 || x == tiles.length - 1)
					tiles[x][y] = getForegroundTile();
				else
					tiles[x][y] = getBackgroundTile();

		final int POS_LEFT = 0;
		final int POS_CENTRE_BIG = 1;
		final int POS_RIGHT = 2;
		final int POS_CENTRE_SMALL = 3;

		int pos = POS_LEFT;

		int totalRows = yMax - yMin;
		float diffMod = 1 / (float)totalRows;
		// yLast is the highest floor row at or below yMax: FLOOR_DISTANCE 5 and yMax 23 give 20.
		int yLast = (yMax / Constants.FLOOR_DISTANCE) * Constants.FLOOR_DISTANCE;
		int ySecondToLast = yLast - Constants.FLOOR_DISTANCE;
		for (int y = yMin; y <= yMax; y++)
		{
			if ((y % Constants.FLOOR_DISTANCE) == 0)
			{
				int rowNum = y - yMin;
				
				int platStart = 2;
				int platEnd = tiles.length - 3;
				
				int platWidth = 0;
				
				if (pos == POS_LEFT)
				{
					// With width 10 a left platform covers columns 2 to 3, or 2 to 4 on about 35%
					// of floors; a right one covers 6 to 7, or 5 to 7.
					platEnd = tiles.length / 2 - 2;
					if (Math.random() > 0.65)
						platEnd++;
				} else if (pos == POS_RIGHT)
				{
					platStart = tiles.length / 2 + 1;
					if (Math.random() > 0.65)
						platStart--;
				}

				if (pos == POS_CENTRE_BIG)
				{
					if (Math.random() < 0.5) // sometimes use small platform instead
						pos = POS_CENTRE_SMALL;
				}

				if (y == yMin || y == yMax)
				{
					// Floor rows at yMin or yMax get this fixed floor with two gaps instead of a
					// platform; the map must be at least ten columns wide.
					int[] template = {
							Palette.FG_HM_DUNGEON.id,
							Palette.FG_HM_DUNGEON.id,
							Palette.BG_NONE.id,
							Palette.BG_NONE.id,
							Palette.FG_HM_DUNGEON.id,
							Palette.FG_HM_DUNGEON.id,
							Palette.BG_NONE.id,
							Palette.BG_NONE.id,
							Palette.FG_HM_DUNGEON.id,
							Palette.FG_HM_DUNGEON.id
					};
					for (int x = 0; x < template.length; x++)
						tiles[x][y] = template[x];

				} else
				{
					if (pos == POS_CENTRE_BIG)
					{
						// big platform
						for (int x = tiles.length / 2 - 2; x <= tiles.length / 2 + 1; x++)
						{
							tiles[x][y] = Palette.FG_DUNGEON_PLAT.id;
							platWidth++;
						}
					} else if(pos == POS_CENTRE_SMALL)
					{
						// small platform
						tiles[tiles.length / 2 - 1][y] = Palette.FG_DUNGEON_PLAT.id;
						tiles[tiles.length / 2][y] = Palette.FG_DUNGEON_PLAT.id;
						platWidth = 2;
					} else
					{
						// left or right platform
						for (int x = platStart; x <= platEnd; x++)
						{
							tiles[x][y] = Palette.FG_DUNGEON_PLAT.id;
							platWidth++;
						}
					}
				}

				// No enemies on floors within FLOOR_DISTANCE of yMin or at yLast and beyond.
				if(y < yLast && y > yMin + Constants.FLOOR_DISTANCE)
				{
					if(pos == POS_LEFT || pos == POS_RIGHT)
					{
						// place shroom or grue on one side of the room
						int x = 0;
						// Column 3 or width - 4 lies one tile in from the platform's wall end.
						if(pos == POS_LEFT) x = 3;
						else x = map.getWidth() - 4;
						spawnEnemy(world, x, y, platWidth); 
					}
					else if(pos == POS_CENTRE_BIG)
					{
						// shroom in the middle
						float xPos = map.getTileWidth() * map.getWidth() * 0.5f;
						float yPos = (y + 1) * map.getTileHeight();
						// A big centre platform is four tiles wide and always gets a shroom, with
						// no deck draw.
						spawnShroom(world, xPos, yPos);
					}
					else if(pos == POS_CENTRE_SMALL)
					{
						// The small platform is two tiles wide, so a SHROOM draw here turns into
						// grue eyes.
						int x = map.getWidth() / 2 - 1;
						spawnEnemy(world, x, y, platWidth);
					}
				}
				
				// Chooses the next floor's state. On ySecondToLast every branch rules out
				// POS_LEFT, so the floor at yLast is never a left platform.
				if (pos == POS_LEFT)
				{
					if (Math.random() < 0.3) 
						pos = POS_RIGHT;// sometimes skip ahead to other side
					else if (Math.random() < 0.2) 
						pos = POS_CENTRE_SMALL;// sometimes skip sideways to small platform
					else 
						pos = POS_CENTRE_BIG;	// other times gradually go up
				}else if(pos == POS_CENTRE_BIG)
				{
					if (Math.random() < 0.5)
						pos = POS_CENTRE_SMALL;
					else if (!(y == ySecondToLast) && Math.random() < 0.5)
						pos = POS_LEFT;
					else
						pos = POS_RIGHT;
				} else if (pos == POS_CENTRE_SMALL)
				{
					if (!(y == ySecondToLast) && Math.random() < 0.5)
						pos = POS_LEFT;
					else
						pos = POS_RIGHT;
				}else
				{
					if (!(y == ySecondToLast) && Math.random() < 0.3)
						pos = POS_LEFT;
					else if(Math.random() < 0.2)
						pos = POS_CENTRE_SMALL;
					else
						pos = POS_CENTRE_BIG;
				}
			}
		}
	}

}
