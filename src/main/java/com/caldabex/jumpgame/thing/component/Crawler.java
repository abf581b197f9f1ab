package com.caldabex.jumpgame.thing.component;

/**
 * Randomly crawl around in the level. Requires {@link Physics}.
 */
public class Crawler {
	/**
	 * Desired speed, will be capped by maximum speed
	 */
	public float speed;
	
}
