package com.caldabex.jumpgame.thing.component;

import com.caldabex.jumpgame.Constants;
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
	public float movementSpeed = Constants.PLAYER_MOVE_SPEED;
	
	/**
	 * The speed it will be thrown upwards if it jumps
	 */
	public float jumpSpeed = Constants.PLAYER_JUMP_SPEED;
}
