package com.caldabex.jumpgame;

import static org.junit.Assert.*;

import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingType;

import org.junit.Test;

/**
 * TileMap's collisions in each direction stop 0.1 short of the first obstacle, and coordinates
 * outside the map read the nearest edge tile.
 */
public class TileMapTest {

    /**
     * 4 x 6 tiles: a floor (row 0), a left wall (column 0), a right wall (column 3, rows 1-3) and
     * a ceiling over columns 1-2 at row 4. The thing stands in the open at (20, 20), 8 x 15.
     */
    private static TileMap map() {
        TileMap map = new TileMap(new Tile[] {new Tile(null, false), new Tile("solid", true)}, 4, 6);
        int[][] t = map.getTiles();
        for (int x = 0; x < 4; x++) t[x][0] = 1;
        for (int y = 0; y < 6; y++) t[0][y] = 1;
        for (int y = 1; y <= 3; y++) t[3][y] = 1;
        t[1][4] = 1;
        t[2][4] = 1;
        return map;
    }

    private static Thing thing(float x, float y) {
        Thing thing = new Thing(ThingType.PLAYER);
        thing.setSize(8, 15);
        thing.setPos(x, y);
        return thing;
    }

    @Test
    public void collisionsStopJustShortOfTheFirstObstacle() {
        TileMap map = map();
        Thing thing = thing(20, 20);
        assertEquals(64 - 35 - 0.1f, map.collideVertical(thing, 40), 0.001f);
        assertEquals(16 - 20 + 0.1f, map.collideVertical(thing, -10), 0.001f);
        assertEquals(48 - 28 - 0.1f, map.collideHorizontal(thing, 30), 0.001f);
        assertEquals(16 - 20 + 0.1f, map.collideHorizontal(thing, -10), 0.001f);
        assertEquals(-1f, map.collideVertical(thing, -1), 0f);
        assertEquals(2f, map.collideHorizontal(thing, 2), 0f);
        assertEquals(0f, map.collideVertical(thing(20, 63.95f - 15), 5), 0f);
    }

    @Test
    public void coordinatesOutsideTheMapReadTheEdgeTiles() {
        TileMap map = map();
        assertTrue(map.isObstacle(-5, 2));
        assertTrue(map.isObstacle(99, 2));
        assertFalse(map.isObstacle(2, 99));
        assertTrue(map.isObstacle(2, -3));
        assertSame(map.getTileAt(2, 5), map.getTileAt(2, 40));
    }
}
