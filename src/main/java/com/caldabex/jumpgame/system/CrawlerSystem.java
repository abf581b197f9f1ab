/*
 * Moves crawlers back and forth along a ledge. A stopped crawler is sent left or right at random.
 * A moving crawler reverses when the tile just past its leading edge, one row below it, is not an
 * obstacle.
 */
package com.caldabex.jumpgame.system;

import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.component.Crawler;
import com.caldabex.jumpgame.thing.component.Physics;

public class CrawlerSystem {

	public static void update(World world) {
		TileMap map = world.getMap();
		for (Thing thing : world.getThings()) {
			if (!thing.hasCrawler()) {
				continue;
			}
			Crawler c = thing.getCrawler();
			Physics p = thing.getPhysics();
			// A zero horizontal speed picks a random direction at the crawler's speed, and the
			// edge check is skipped for this tick.
			if (p.speed.x == 0) {
				if (Math.random() > 0.5) {
					p.speed.x = c.speed;
				} else {
					p.speed.x = -c.speed;
				}
				continue;
			}
			// Turn around when the tile below the next step is not solid
			int y = ((int)(thing.getY() / map.getTileHeight())) - 1;
			int x;
			
			if (p.speed.x > 0) {
				// Probes the column one pixel past the right edge.
				x = (int) ((thing.getX() + thing.getWidth() + 1) / map.getTileWidth());
				if (!map.isObstacle(x, y)) {
					p.speed.x *= -1;
				}
			} else {
				// Probes the column one pixel past the left edge.
				x = (int) ((thing.getX() - 1) / map.getTileWidth());
				if (!map.isObstacle(x, y)) {
					p.speed.x *= -1;
				}
			}
			
		}
	}

}
