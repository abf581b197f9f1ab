/*
 * Builds a looping definition of fourteen frames, each with delay 100 and region names numbered 0
 * to 13, and prints it through Json.
 */
package com.caldabex.jumpgame.animation.json;

import com.caldabex.jumpgame.Json;

public class TestAnim {

	public static void main(String[] args) {
		AnimationFrameDef[] frames = new AnimationFrameDef[14];
		for (int i=0; i<frames.length; i++) {
			frames[i] = new AnimationFrameDef("grue"+i, 100);
		}
		AnimationDef def = new AnimationDef(frames, true, 0);
		Json.print(def, AnimationDef.class);		
	}

}
