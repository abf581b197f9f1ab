package com.caldabex.jumpgame.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.caldabex.jumpgame.RandomUtil;

public class AnimationInstance {
	/**
	 * The animation this runs.
	 */
	private Animation animation;

	public int frame = 0;
	/**
	 * A negative value means the timer has not started; the first update sets it from the current
	 * frame's delay.
	 */
	public long nextFrame = -1;
	public boolean running = true;
	public float speed = 1.0f;
	
	/**
	 * An instance of an animation. Manages state and can determine frame
	 * transitions with time.
	 */
	AnimationInstance(Animation animation) {
		this.animation = animation;
	}
	
	/**
	 * Returns the animation this instance runs.
	 */
	public Animation getAnimation() {
		return animation;
	}
	
	/**
	 * Returns the current frame of the animation, as set when the animation
	 * was last updated. May be null.
	 */
	public TextureRegion getCurrentFrame() {
		return animation.frames[frame].image;
	}
	
	/**
	 * Updates the state of the animation.
	 */
	public void update(long now) {
		if (animation == null || animation.frames.length == 0) return;
		
		if (nextFrame < 0) {
			nextFrame = now + animation.frames[frame].delay;
		}
		// A non-looping animation stays on its last frame once it reaches it.
		if (frame == animation.frames.length-1 && !animation.loop) {
			return;
		}
		
		// Catches up on every frame whose time has passed, so a long gap between updates can
		// advance several frames in one call.
		while (nextFrame < now) {
			frame++;
			if (frame >= animation.frames.length) {
				if (animation.loop) {
					frame = animation.loopFrame;
				} else {
					frame = animation.frames.length - 1;
					return;
				}
			}
			nextFrame += animation.frames[frame].delay;
		}
	}

	public void randomize() {
		frame = RandomUtil.randomInt(0, animation.frames.length-1);
	}
}
