package com.caldabex.jumpgame.thing.component;

/**
 * Follow the player, requires {@link Physics} 
 */
public class Follower {
	/** 
	 * Acceleration to apply for movement
	 */
	public float acceleration;
	/**
	 * The maximum speed with which the thing can move. It will not accelerate past this point.
	 */
	public float maxSpeed;
	/**
	 * The max distance the thing will follow the player from
	 */
	public float maxFollowDistance;
	/**
	 * If the thing should also move vertically, defaults to false
	 */
	public boolean vertical;
	/**
	 * If the thing should move horizontally, defaults to false
	 */
	public boolean horizontal;
}
