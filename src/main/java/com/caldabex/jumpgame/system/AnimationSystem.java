/*
 * Runs once per frame to set what each renderable thing shows. The player's animation is chosen
 * from its physics and control state. Then every thing with a Renderable has its animation
 * advanced to Clock.getTime(). Claws swap between open and closed images, and spike balls and eyes
 * switch animation based on their motion. Rotation is advanced by dt.
 */
package com.caldabex.jumpgame.system;

import com.caldabex.jumpgame.Assets;
import com.caldabex.jumpgame.Clock;
import com.caldabex.jumpgame.Direction;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingType;
import com.caldabex.jumpgame.thing.component.PlayerControlled;
import com.caldabex.jumpgame.thing.component.Renderable;
import com.caldabex.jumpgame.thing.component.Slider;

/**
 * Updates the animation frames for objects with Animation components
 */
public class AnimationSystem {
	/**
	 * How long to wait after a claw has reached its rightmost or leftmost
	 * position before closing.
	 */
	public static final int CLAW_CLOSE_DELAY = 70;

	public static void update(World world, long dt) {

		Thing player = world.getPlayer();
		Renderable renderable = player.getRenderable();
		PlayerControlled pc = player.getPlayerControlled();
		// Being airborne takes priority: the jump animation shows even while moving. On the
		// ground, a non-null moving picks walk, otherwise stand.
		if (!player.getPhysics().onGround) {
			renderable.changeAnimation(Assets.jumpAnim);
		} else {
			if (pc.moving != null) {
				renderable.changeAnimation(Assets.walkAnim);
			} else {
				renderable.changeAnimation(Assets.standAnim);
			}
		}

		for (Thing thing : world.getThings()) {
			if (!thing.hasRenderable()) {
				continue;
			}
			Renderable r = thing.getRenderable();
			if (r.getAnimation() != null) {
				r.getAnimation().update(Clock.getTime());
			}
			if (thing.getType() == ThingType.CLAW_LEFT) {
				Slider s = thing.getSlider();
				// Open while sliding left. Once a slide right is scheduled (not -1), the
				// expression is waitAfterLeft minus the time left until nextSlideRight. With
				// waitAfterLeft 500 and 450 left it gives 50, which is below 70, so the claw stays
				// open. With 400 left it gives 100, so the claw closes.
				if (thing.getPhysics().speed.x < 0
						|| (s.nextSlideRight != -1 && s.waitAfterLeft - (s.nextSlideRight - Clock.getTime()) < CLAW_CLOSE_DELAY)) {
					r.staticImage = Assets.clawLeftOpen;
				} else {
					r.staticImage = Assets.clawLeftClosed;
				}
			} else if (thing.getType() == ThingType.CLAW_RIGHT) {
				Slider s = thing.getSlider();
				// Mirror of the left claw: open while sliding right, or for CLAW_CLOSE_DELAY into
				// the wait before nextSlideLeft.
				if (thing.getPhysics().speed.x > 0
						|| (s.nextSlideLeft != -1 && s.waitAfterRight - (s.nextSlideLeft - Clock.getTime()) < CLAW_CLOSE_DELAY)) {
					r.staticImage = Assets.clawRightOpen;
				} else {
					r.staticImage = Assets.clawRightClosed;
				}
			} else if (thing.getType() == ThingType.SPIKE_BALL) {
				// The animation is swapped only while the ball is stopped. The animation named for
				// the opposite side of the slider direction is chosen.
				if (thing.getPhysics().speed.x == 0) {
					if (thing.getSlider().direction == Direction.RIGHT) {
						r.changeAnimation(Assets.spikeyLeftAnim);
					} else {
						r.changeAnimation(Assets.spikeyRightAnim);
					}
				}
			} else if (thing.getType() == ThingType.EYE) {
				// Vertical speed of zero leaves the current animation in place.
				if (thing.getPhysics().speed.y < 0) {
					r.changeAnimation(Assets.eyeDownAnim);
				} else if (thing.getPhysics().speed.y > 0) {
					r.changeAnimation(Assets.eyeUpAnim);
				}
				
			}
			// Applied to every renderable thing, animated or not.
			r.rotation += dt * r.rotationSpeed;
		}
	}
}
