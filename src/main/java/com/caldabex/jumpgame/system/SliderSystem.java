/*
 * Moves sliding things back and forth. Once a slider's horizontal speed is zero, it waits the
 * configured time and then sets off the other way, playing a sound when it is near the player. The
 * wait state lives in the Slider component, where -1 marks a wait not yet started.
 */
package com.caldabex.jumpgame.system;

import com.caldabex.jumpgame.Clock;
import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.Direction;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.component.Physics;
import com.caldabex.jumpgame.thing.component.Slider;

public class SliderSystem {

	/**
	 * Plays the warning sound if a sliding object is within 2 screens of the
	 * player.
	 */
	public static final int SOUND_DISTANCE = 2 * Constants.SCREEN_HEIGHT;

	public static void update(World world) {
		Thing player = world.getPlayer();

		for(Thing thing: world.getThings()) {
			if(thing.hasSlider()) {
				Physics p = thing.getPhysics();
				Slider s = thing.getSlider();

				// While the slider still has horizontal speed, nothing happens. The first step at
				// zero speed starts the wait: waitAfterLeft 500 at time 1000 gives 1500, and the
				// first step at or after 1500 starts the slide.
				if(p.speed.x == 0) {
					if(s.direction == Direction.LEFT) {
						if(s.nextSlideRight == -1) {
							s.nextSlideRight = Clock.getTime() + s.waitAfterLeft;
						} else if(s.nextSlideRight <= Clock.getTime()) {
							s.nextSlideRight = -1;
							s.direction = Direction.RIGHT;

							p.speed.x = s.rightSpeed;

							// The sound plays only when the slider is vertically within
							// SOUND_DISTANCE of the player, above or below.
							if( (thing.getY() > player.getY() - SOUND_DISTANCE) &&
									(thing.getY() < player.getY() + SOUND_DISTANCE) &&
									(s.rightSlideSound != null)) {
								s.rightSlideSound.play();
							}
						}
					} else {
						if(s.nextSlideLeft == -1) {
							s.nextSlideLeft = Clock.getTime() + s.waitAfterRight;
						} else if(s.nextSlideLeft <= Clock.getTime()) {
							s.nextSlideLeft = -1;
							s.direction = Direction.LEFT;

							// leftSpeed is stored as a magnitude and negated here to move left.
							p.speed.x = -s.leftSpeed;

							if( (thing.getY() > player.getY() - SOUND_DISTANCE) &&
									(thing.getY() < player.getY() + SOUND_DISTANCE) &&
									(s.leftSlideSound != null)) {
								s.leftSlideSound.play();
							}
						}
					}
				}
			}
		}
	}

}
