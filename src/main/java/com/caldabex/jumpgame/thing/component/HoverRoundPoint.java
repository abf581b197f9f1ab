package com.caldabex.jumpgame.thing.component;

import com.badlogic.gdx.math.Vector2;

/**
 * Make the Thing hover in circles around a given point. Requires {@link Physics} component.
 */
public class HoverRoundPoint {
	/**
	 * The point around which it's orbiting. Defaults to [0, 0]
	 */
	public final Vector2 point = new Vector2();
	/**
	 * Acceleration in each cycle
	 */
	public float acceleration;
	/**
	 * Max speed, will not accelerate further than this
	 */
	public float maxSpeed;
	
}
