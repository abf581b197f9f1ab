/*
 * Plain data form of an animation as read from JSON: frame definitions, the loop flag and the
 * loop-back frame index.
 */
package com.caldabex.jumpgame.animation.json;

/**
 * Statically defined animation.
 */
public class AnimationDef {
	public AnimationFrameDef[] frames;
	public boolean loop;
	public int loopFrame = 0;
	
	public AnimationDef(AnimationFrameDef[] frames, boolean loop, int loopFrame) {
		this.frames = frames;
		this.loop = loop;
		this.loopFrame = loopFrame;
	}
}
