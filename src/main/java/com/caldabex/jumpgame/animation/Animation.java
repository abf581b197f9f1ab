package com.caldabex.jumpgame.animation;

import com.caldabex.jumpgame.Json;
import com.caldabex.jumpgame.animation.json.AnimationDef;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A predetermined animation, defined as a sequence of frames and an optional 
 * loop point.
 */
public class Animation {
	/**
	 * The frames of the animation, in order.
	 */
	public AnimationFrame[] frames;
	
	/**
	 * If true, the animation loops.
	 */
	public boolean loop;
	
	/**
	 * If the animation loops, then this is the index of the frame to jump back
	 * to. Defaults to 0, looping the entire animation. 
	 */
	public int loopFrame = 0;
	
	public Animation(AnimationFrame[] frames, boolean loop, int loopFrame) {
		this.frames = frames;
		this.loop = loop;
		this.loopFrame = loopFrame;
	}
	
	/**
	 * Converts each frame definition in order, so the frame array always has the same length as
	 * def.frames, including zero.
	 */
	public Animation(AnimationDef def) {
		frames = new AnimationFrame[def.frames.length];
		for (int i=0; i<frames.length; i++) {
			frames[i] = new AnimationFrame(def.frames[i]);
		}
		loop = def.loop;
		loopFrame = def.loopFrame;
	}
	
	/**
	 * Each call returns a new instance with its own frame and timer state, so one Animation can be
	 * shared by many objects.
	 */
	public AnimationInstance createInstance() {
		return new AnimationInstance(this);
	}
	
	public static Animation fromJson(String json) {
		AnimationDef def = Json.fromJson(json, AnimationDef.class);
		return new Animation(def);
	}
	
	public static Animation fromJsonFile(File f) throws FileNotFoundException {
		AnimationDef def = Json.fromJsonFile(f, AnimationDef.class);
		return new Animation(def);
	}
}
