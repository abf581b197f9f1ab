package com.caldabex.jumpgame.thing.component;

import com.caldabex.jumpgame.Direction;

public class PlayerControlled {
	/**
	 * Null until assigned; no default direction is given.
	 */
	public Direction moving;
	public boolean jumping;
	public boolean flying;
	
	/**
	 * The speed for horizontal movement
	 */
	public float movementSpeed = 0.115f;
	
	/**
	 * The speed it will be thrown upwards if it jumps
	 */
	public float jumpSpeed = .4f;
}
