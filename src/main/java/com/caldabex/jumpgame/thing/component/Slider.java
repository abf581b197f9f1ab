package com.caldabex.jumpgame.thing.component;

import com.badlogic.gdx.audio.Sound;
import com.caldabex.jumpgame.Direction;

/**
 * A thing that slides back and forth
 */
public class Slider {
	/**
	 * Speed of the left slide (a positive value; SliderSystem slides left at minus this)
	 */
	public float leftSpeed;
	/**
	 * Speed of the right slide (positive value)
	 */
	public float rightSpeed;
	/**
	 * Time to wait after left side
	 */
	public int waitAfterLeft;
	/**
	 * Time to wait after right side
	 */
	public int waitAfterRight;
	/**
	 * If and when the player slid over the left end
	 */
	public long nextSlideLeft = -1;
	
	/**
	 * If and when the player slid over the right end
	 */
	public long nextSlideRight = -1;
	/**
	 * Which direction it's currently moving
	 */
	public Direction direction = Direction.LEFT;
	/**
	 * The sound that is played when it moves to the left side
	 */
	public Sound leftSlideSound;
	/** The sound that is play when it moves to the right side */
	public Sound rightSlideSound;
	
	/**
	 * Flips from left to right movement and vice versa
	 */
	public void flip() {
		// Every left/right pair is swapped together so a side's speed, wait, pending slide time
		// and sound stay matched after flipping.
		float oldLeftSpeed = leftSpeed;
		leftSpeed = rightSpeed;
		rightSpeed = oldLeftSpeed;
		int oldWaitLeft = waitAfterLeft;
		waitAfterLeft = waitAfterRight;
		waitAfterRight = oldWaitLeft;
		// A -1 "not set" marker moves with its side.
		long oldNextSlideLeft = nextSlideLeft;
		nextSlideLeft = nextSlideRight;
		nextSlideRight = oldNextSlideLeft;
		Sound oldLeftSlideSound = leftSlideSound;
		leftSlideSound = rightSlideSound;
		rightSlideSound = oldLeftSlideSound;
		// Turned in the same call as the swaps, so direction never disagrees with the swapped
		// fields.
		direction = direction.opposite();
	}
}
