package com.caldabex.jumpgame.system;

import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingType;

public class SpikesSystem {

	/**
	 * Maximum distance the spikes may trail below the player's centre while
	 * the player is on the ground.
	 */
	public static final int MAX_DISTANCE = 156;

	public static void update(World world) {
		for(Thing thing: world.getThings()) {
			if(thing.getType() == ThingType.SPIKES) {
				if(world.won) {
					// move spikes away downwards
					thing.getPhysics().speed.y = -1f;
				} else {
					Thing player = world.getPlayer();
					// Spikes catch up only when the player lands, never while airborne, and are
					// only ever pulled upward.
					if(player.getPhysics().onGround && thing.getY() < player.getCentreY() - MAX_DISTANCE) {
						// pull spikes up to within MAX_DISTANCE of the player
						thing.setY(player.getCentreY() - MAX_DISTANCE);
					}
				}
			}
		}
	}

}
