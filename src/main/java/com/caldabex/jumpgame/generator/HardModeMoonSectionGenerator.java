/*
 * Builds a hard-mode moon section in two passes: generateTerrain writes tile ids for rows yMin to
 * yMax, then generateEnemies adds enemies on the row after each floor row. Terrain places
 * three-tile ledges against the left or right wall on each multiple of Constants.FLOOR_DISTANCE,
 * mostly switching side, with randomly thickened edge columns. Enemy chance grows with depth in
 * the section, and each pick comes from a deck made fresh per call.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.DeckRandomiser;
import com.caldabex.jumpgame.Direction;
import com.caldabex.jumpgame.RandomUtil;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingFactory;
import com.caldabex.jumpgame.thing.ThingType;
import com.caldabex.jumpgame.thing.component.HoverRoundPoint;
import com.caldabex.jumpgame.thing.component.Slider;

public class HardModeMoonSectionGenerator implements SectionGenerator {

    @Override
    public int getForegroundTile()
    {
        return Palette.FG_RED_PLANET.id;
    }
    @Override
    public int getBackgroundTile() {
        // About 30% of cells stay empty; the rest get one of seven star tiles.
        if(Math.random() < 0.3)
            return Palette.BG_NONE.id;
        return RandomUtil.choose(new Integer[] {
                Palette.BG_STARS.id,
                Palette.BG_STARS2.id,
                Palette.BG_STARS3.id,
                Palette.BG_STARS4.id,
                Palette.BG_STARS5.id,
                Palette.BG_STARS6.id,
                Palette.BG_STARS7.id
        });
    }

    @Override
    public int getShadowTile() {
        return -1;
    }
    
    public void generateTerrain(World world, int yMin, int yMax)
	{
		TileMap map = world.getMap();
		int tiles[][] = map.getTiles();
		
		// Start with blank screen.
		for (int x = 0; x < tiles.length; x++)
			for (int y = yMin; y <= yMax; y++)
				if (x == 0 || x == tiles.length - 1)
					tiles[x][y] = getForegroundTile();
				else
					tiles[x][y] = getBackgroundTile();
		
		final int POS_LEFT = 0;
		final int POS_RIGHT = 1;
		
		int pos  = POS_LEFT;
		int lastPos = POS_RIGHT;
		
		int start = 0;
		int end = 0;
		
		int yLast = (yMax / Constants.FLOOR_DISTANCE) * Constants.FLOOR_DISTANCE;
		
		boolean leftThick = false;
		boolean rightThick = false;
		// Each edge keeps its thick state between rows and flips with a 40% chance per row, giving
		// runs of thicker wall.
		for(int y = yMin; y <= yMax; y++)
		{
			// Randomly thicken each edge.
			if(Math.random() < 0.4)
				leftThick = !leftThick;
			if(leftThick)
				tiles[1][y] = getForegroundTile();
			if(Math.random() < 0.4)
				rightThick = !rightThick;
			if(rightThick)
				tiles[tiles.length - 2][y] = getForegroundTile();
			
			if(y % Constants.FLOOR_DISTANCE == 0){
				// The floor at yLast is always a right ledge.
				if(y == yLast)
					pos = POS_RIGHT;
				
				boolean drawn = false;
				if(pos == POS_LEFT)
				{
					// A ledge after a side switch starts at randomInt(1, 3). On a repeat side, a
					// ledge at column 1 jumps to 3 with 70% chance, else randomInt(1, start) is
					// picked.
					if(lastPos != POS_LEFT)
						start = RandomUtil.randomInt(1, 3);
					else if(start == 1 && Math.random() < 0.7){
						start = 3;
						// Draws columns 3 to 5, the same cells start = 3 gives in the loop below.
						for(int i = 2; i < 5; i++){
							tiles[1 + i][y] = getForegroundTile();
							drawn = true;
						}
					}else
						start = RandomUtil.randomInt(1, start);
					
					if(!drawn)
						for(int i = 0; i < 3; i++)
							tiles[start + i][y] = getForegroundTile();
				}else if(pos == POS_RIGHT)
				{
					if(lastPos != POS_RIGHT)
						end = RandomUtil.randomInt(1, 3);
					else if(end == 1 && Math.random() < 0.7){
						end = 3;
						for(int i = 2; i < 5; i++){
							tiles[tiles.length - 2 - i][y] = getForegroundTile();
							drawn = true;
						}
					}else
						end = RandomUtil.randomInt(1, end);
					
					if(!drawn)
						for(int i = 0; i < 3; i++)
							tiles[tiles.length - 1 - end - i][y] = getForegroundTile();

				}
				
				lastPos = pos;
				
				// Nine floors in ten switch side.
				if(Math.random() < 0.9)
					pos = (pos + 1) % 2;
			}
		}
	}

	public void generateEnemies(World world, int yMin, int yMax)
	{
		TileMap map = world.getMap();

		// Two EYE, one CLAW_LEFT and two SPIKE_BALL; any draw other than EYE or CLAW_LEFT becomes
		// a spike ball.
		DeckRandomiser<ThingType> deck =
				new DeckRandomiser<ThingType>(new ThingType[]{ThingType.EYE, ThingType.EYE,  ThingType.CLAW_LEFT, ThingType.SPIKE_BALL, ThingType.SPIKE_BALL });
		int totalRows = yMax - yMin;
		float diffMod = 1 / (float)totalRows;
		
		int yLast = (yMax / Constants.FLOOR_DISTANCE) * Constants.FLOOR_DISTANCE;
		int xStart = 2;
		int xEnd = map.getTiles().length - 3;
		
		for(int y = yMin; y <= yMax; y++)
		{
			// One row in every five may get an enemy, more likely with difficulty
			if(y % Constants.FLOOR_DISTANCE != 1 || y <= 1 || y >= yLast)
				continue;
			
			int rowNum = y - yMin;
			float difficulty = rowNum * diffMod;
			// difficulty rises from 0 at yMin toward 1 at yMax, so p goes from 0.33 toward 0.88;
			// halfway down it is 0.605.
			float p = 0.55f * difficulty + 0.33f;
			if(Math.random() < p)
			{
				ThingType next = deck.next();
				if(next == ThingType.EYE)
				{	
					// Eyes start 25 pixels to either side of a point 5 pixels left of the map's
					// pixel centre.
					float x = map.getWidth() * map.getTileWidth() / 2 - 5;
					if(Math.random() < 0.5)
						x += 25;
					else
						x -= 25;
					Thing eye = ThingFactory.spawnEye(x, y * map.getTileHeight() + 5);
					HoverRoundPoint h = eye.getHoverRoundPoint();
					// Hard mode doubles eye speed and acceleration.
					h.maxSpeed *= 2;
					h.acceleration *= 2;
					world.addThing(eye);
				}
				else if(next == ThingType.CLAW_LEFT)
				{
					Thing claw = null;
					if(Math.random() < 0.5)
					{
						// A claw at column 2 faces right; its speeds rise by 2 and 1.5, swapped
						// for the claw at width - 3 facing left.
						claw = ThingFactory.spawnClaw(xStart * map.getTileWidth(), y * map.getTileHeight() + 3, Direction.RIGHT);
						Slider s = claw.getSlider();
						s.leftSpeed *= 2;
						s.rightSpeed *= 1.5;
					}else
					{
						claw = ThingFactory.spawnClaw(xEnd * map.getTileWidth(), y * map.getTileHeight() + 3, Direction.LEFT);
						Slider s = claw.getSlider();
						s.rightSpeed *= 2;
						s.leftSpeed *= 1.5;
					}
					world.addThing(claw);
				}
				else
				{
					// (int)(Math.random() * 3) gives 0, 1 or 2, so the ball starts one to three
					// rows after y, one pixel down, at column 2.
					Thing ball = ThingFactory.spawnSpikeBall(xStart * map.getTileWidth(), (y + 1 + (int)(Math.random() * 3)) * map.getTileHeight() + 1);
					Slider s = ball.getSlider();
					s.leftSpeed *= 1.3;
					s.rightSpeed *= 1.3;
					world.addThing(ball);
				}
			}
		}
		
	}
    
    @Override
    public void buildSection(World world, int yMin, int yMax) {
        generateTerrain(world, yMin, yMax);
        generateEnemies(world, yMin, yMax);

        
    }
}
