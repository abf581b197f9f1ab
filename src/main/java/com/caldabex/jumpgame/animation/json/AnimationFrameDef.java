/*
 * JSON form of one frame: an atlas region name and its delay.
 */
package com.caldabex.jumpgame.animation.json;

public class AnimationFrameDef {
	public String image;
	public int delay;
	
	public AnimationFrameDef(String image, int delay) {
		this.image = image;
		this.delay = delay;
	}
}
