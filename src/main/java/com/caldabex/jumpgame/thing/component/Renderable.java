package com.caldabex.jumpgame.thing.component;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.caldabex.jumpgame.animation.Animation;
import com.caldabex.jumpgame.animation.AnimationInstance;

public class Renderable {
	public static final int MIN_LAYER = -2;
	public static final int MAX_LAYER = 1;
	/**
	 * Defines how far the image will be offset from the thing's center, in tiles
	 */
	public final Vector2 offset = new Vector2();
	/**
	 * Defines how the animation will be rotated around the things centre. See also {@link #rotationSpeed}
	 */
	public float rotation;
	/**
	 * Defines how fast the image should rotate around the thing's centre. See also {@link #rotation}.
	 */
	public float rotationSpeed;
	/**
	 * Needs to be between {@link #MIN_LAYER} and {@link #MAX_LAYER}. Defines on which layer the thing will be drawn relative to other things. Defaults to 0.
	 */
	public int layer = 0;
	
	/**
	 * If the image should be mirrored on the y axis depending on which direction the player is moving. Defaults to true.
	 */
	public boolean flipWhenLeft = true;
	
	/**
	 * The static image that will be rotated around the things center when drawn. Also used as fallback for missing animations.
	 */
	public TextureRegion staticImage;
	
	private AnimationInstance animation;
	
	
	/**
	 * Creates a new instance only when the animation differs by identity, so repeated calls with
	 * the current one keep its playback state. A null argument always throws.
	 */
	public void changeAnimation(Animation animation) {
		if(this.animation == null || this.animation.getAnimation() != animation) {
			this.animation = animation.createInstance();
		}
	}
	
	/**
	 * Does nothing before any animation is set.
	 */
	public void randomizeAnimation() {
		if(animation != null) {
			animation.randomize();
		}
	}
	
	/**
	 * Null until changeAnimation is first called.
	 */
	public AnimationInstance getAnimation() {
		return this.animation;
	}
}
