/*
 * Pulls each hovering thing toward its point. Acceleration is the vector from the thing's position
 * to the point, capped at h.acceleration, and speed is capped at maxSpeed.
 */
package com.caldabex.jumpgame.system;

import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.component.HoverRoundPoint;
import com.caldabex.jumpgame.thing.component.Physics;

public class HoverRoundPointSystem {
	
	public static void update(World world) {
		for (Thing thing : world.getThings()) {
			if (!thing.hasHoverRoundPoint()) {
				continue;
			}
			HoverRoundPoint h = thing.getHoverRoundPoint();
			Physics p = thing.getPhysics();
			// Uses getX and getY, not the centre, so the thing's position is what settles on the
			// point.
			p.acceleration.x = h.point.x - thing.getX();
			p.acceleration.y = h.point.y - thing.getY();
			p.acceleration.limit(h.acceleration);
			p.speed.limit(h.maxSpeed);
		}
	}
}
