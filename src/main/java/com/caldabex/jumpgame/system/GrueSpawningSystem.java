/*
 * Turns grue eyes into grues when the player comes close. Each eye that passes both distance
 * checks spawns a grue at its position, is expired, and plays the grue sound. New grues are added
 * to the world after the scan.
 */
package com.caldabex.jumpgame.system;

import com.caldabex.jumpgame.Assets;
import com.caldabex.jumpgame.CollisionUtil;
import com.caldabex.jumpgame.GameMode;
import com.caldabex.jumpgame.JumpGame;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingFactory;
import com.caldabex.jumpgame.thing.ThingType;
import com.caldabex.jumpgame.thing.component.Follower;

import java.util.ArrayList;

/**
 * When the player enters a certain range of shining grue eyes, a Grue is
 * spawned in their place.
 */
public class GrueSpawningSystem {
	public static final float SPAWN_DISTANCE = 55;
	public static final float VERTICAL_SPAWN_DISTANCE = 40;

	public static void update(World world) {
		Thing player = world.getPlayer();
		float playerX = player.getCentreX();
		float playerY = player.getCentreY();
		// New grues are gathered here and added after the loop, so the collection being iterated
		// is not changed mid-loop.
		ArrayList<Thing> grues = new ArrayList<Thing>();
		for (Thing thing : world.getThings()) {
			if (thing.getType() != ThingType.GRUE_EYES) {
				continue;
			}
			// Both conditions are needed: within SPAWN_DISTANCE overall, and the eyes' centre Y
			// exceeding the player's by less than VERTICAL_SPAWN_DISTANCE. Eyes with a lower
			// centre Y than the player always pass the second check.
			if (CollisionUtil.isCloserThan(playerX, playerY,
					thing.getCentreX(), thing.getCentreY(),
					SPAWN_DISTANCE)
					&& thing.getCentreY() - player.getCentreY() <
					VERTICAL_SPAWN_DISTANCE) {
				Thing grue = ThingFactory.spawnGrue(thing.getX(), thing.getY());
				
				// Harder mode modifications.
				if (JumpGame.gameMode == GameMode.HARD_MODE) {
					Follower f = grue.getFollower();
					// Hard mode raises the grue's top chase speed by 25%, so 0.2 becomes 0.25.
					f.maxSpeed *= 1.25;
				}
				
				grues.add(grue);
				// Expires the eyes so they spawn only one grue.
				thing.expireNow();
				Assets.grueSound.play();
			}
		}
		world.addThings(grues);
	}
}
