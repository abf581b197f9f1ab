/*
 * Steers followers toward the player's centre while the level is not won and the player is within
 * maxFollowDistance. Each enabled axis sets acceleration toward the player, and speed is capped at
 * maxSpeed. Out of range, acceleration is cleared and speed decays each tick.
 */
package com.caldabex.jumpgame.system;

import com.caldabex.jumpgame.CollisionUtil;
import com.caldabex.jumpgame.Direction;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.component.Follower;
import com.caldabex.jumpgame.thing.component.Physics;

/**
 * Objects who follow the player, like the Grue.
 */
public class FollowerSystem {

	public static void update(World world, long dt) {
		Thing player = world.getPlayer();
		float playerX = player.getCentreX();
		float playerY = player.getCentreY();
		for (Thing thing : world.getThings()) {
			if (!thing.hasFollower()) {
				continue;
			}
			
			Physics p = thing.getPhysics();
			Follower f = thing.getFollower();
			if (!world.won
					&& CollisionUtil.isCloserThan(playerX, playerY,
							thing.getCentreX(), thing.getCentreY(),
							f.maxFollowDistance)) {
				if (f.horizontal) {
					// Within 10 units of the player on an axis, nothing is set, so the previous
					// acceleration and facing carry on.
					if (playerX > thing.getCentreX() + 10) {
						thing.setDirection(Direction.RIGHT);
						p.acceleration.x = f.acceleration;
					} else if (playerX < thing.getCentreX() - 10) {
						thing.setDirection(Direction.LEFT);
						p.acceleration.x = -f.acceleration;
					}
				}
				if (f.vertical) {
					if (playerY > thing.getCentreY() + 10) {
						p.acceleration.y = f.acceleration;
					} else if (playerY < thing.getCentreY() - 10) {
						p.acceleration.y = -f.acceleration;
					}
				}
				// Caps speed while chasing only. Outside range, only the decay below applies.
				p.speed.limit(f.maxSpeed);
			} else {
				p.acceleration.set(0, 0);
				// Cuts speed by 0.2% per unit of dt. With dt 16, speed is multiplied by 1 - 0.032
				// = 0.968.
				p.speed.x -= p.speed.x * 0.002f * dt;
				p.speed.y -= p.speed.y * 0.002f * dt;
			}
		}
	}
}
