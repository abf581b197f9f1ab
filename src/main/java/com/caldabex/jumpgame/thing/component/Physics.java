package com.caldabex.jumpgame.thing.component;

import com.badlogic.gdx.math.Vector2;
import com.caldabex.jumpgame.Constants;

public class Physics {
	/**
	 * Specifies what the object can do if it collides with the terrain
	 */
	public enum CollisionBehaviour {
		/** Pass through */
		NONE,
		/** Stop when colliding */
		STOP,
		/** Stop when landing on a platform */
		PLATFORM,
		/** Reverse direction when colliding in horizontal direction */
		REVERSE,
		/** Reverse direction and delete when colliding in horizontal direction */
		DESTROY,
		/** Slide on a platform. Reverse direction otherwise. */
		SLIDE,
	}

	public boolean onGround;
	public final Vector2 speed = new Vector2();
	public final Vector2 acceleration = new Vector2();
	/**
	 * With the NONE default, terrain is passed through.
	 */
	public CollisionBehaviour onCollision = CollisionBehaviour.NONE; 

	/**
	 * Adds gravity to a Physics object
	 */
	public void addGravity() {
		// Replaces, not adds to, any vertical acceleration already set; x acceleration is
		// untouched. Negative y pulls downward against the positive jump speed.
		acceleration.y = Constants.G;
	}
}
