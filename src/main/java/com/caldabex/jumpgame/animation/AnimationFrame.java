/*
 * Pairs one texture region with a delay; the def constructor resolves the frame's image name
 * through the shared asset atlas.
 */
package com.caldabex.jumpgame.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.caldabex.jumpgame.Assets;
import com.caldabex.jumpgame.animation.json.AnimationFrameDef;

public class AnimationFrame {
	public TextureRegion image;
	public int delay;
	
	public AnimationFrame(TextureRegion image, int delay) {
		this.image = image;
		this.delay = delay;
	}
	
	public AnimationFrame(AnimationFrameDef def) {
		this(Assets.atlas.findRegion(def.image), def.delay);
	}
}
