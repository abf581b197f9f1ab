/*
 * Builds each kind of game object from static methods. Every method creates a Thing of one
 * ThingType and sets its position and size. It then adds and tunes the components and flags for
 * that kind and returns the thing without registering it anywhere. Speeds, accelerations, waits,
 * sizes, offsets and layers are fixed constants per kind; only the bat and spinner take a speed
 * argument, and spawnClaw takes a facing. Hazards set killsPlayerOnCollision, and the four
 * treasure pickups set endsGameOnCollision.
 */
package com.caldabex.jumpgame.thing;

import com.caldabex.jumpgame.Assets;
import com.caldabex.jumpgame.Clock;
import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.Direction;
import com.caldabex.jumpgame.RandomUtil;
import com.caldabex.jumpgame.thing.component.Crawler;
import com.caldabex.jumpgame.thing.component.Follower;
import com.caldabex.jumpgame.thing.component.HoverRoundPoint;
import com.caldabex.jumpgame.thing.component.Physics;
import com.caldabex.jumpgame.thing.component.Renderable;
import com.caldabex.jumpgame.thing.component.Slider;

public class ThingFactory {
	public static Thing spawnPlayer(float x, float y) {
		Thing player = new Thing(ThingType.PLAYER);
		player.setPos(x, y);
		player.setSize(8, 15);
		player.addPhysics();
		player.addPlayerControlled();
		player.addRenderable();
		// addPhysics must run before getPhysics, which returns null until the component exists.
		player.getPhysics().addGravity();
		player.getPhysics().onCollision = Physics.CollisionBehaviour.REVERSE;
		player.getRenderable().offset.set(-2f, 0f);
		player.getRenderable().layer = 1;
		return player;
	}

	public static Thing spawnBat(float x, float y) {
		// Default bat speed is 0.1 along x; a positive value starts the bat moving right.
		return spawnBat(x, y, 0.1f);
	}

	public static Thing spawnBat(float x, float y, float speed) {
		Thing bat = new Thing(ThingType.BAT);
		bat.addPhysics();
		bat.addRenderable();
		bat.setPos(x, y);
		bat.setSize(13, 10);
		// Bats get no gravity, only a horizontal speed, and turn around on collision through
		// REVERSE.
		bat.getPhysics().speed.x = speed;
		bat.getPhysics().onCollision = Physics.CollisionBehaviour.REVERSE;
		bat.getRenderable().changeAnimation(Assets.batAnim);
		bat.getRenderable().offset.set(-5f, -3f);
		bat.getRenderable().randomizeAnimation();
		bat.killsPlayerOnCollision = true;
		return bat;
	}

	public static Thing spawnBlood(float x, float y) {
		Thing blood = new Thing(ThingType.BLOOD);
		blood.setPos(x, y);
		blood.setSize(2, 2);
		// Uses the components returned by the add methods instead of the getters.
		Physics p = blood.addPhysics();
		p.addGravity();
		// Blood is DESTROYed on collision, while gibs below STOP, so chunks stay where they land.
		p.onCollision = Physics.CollisionBehaviour.DESTROY;
		Renderable r = blood.addRenderable();
		r.staticImage = Assets.randomBlood();
		return blood;
	}

	public static Thing spawnGib(float x, float y) {
		Thing gib = new Thing(ThingType.BLOOD);
		gib.setPos(x, y);
		gib.setSize(6, 4);
		Physics p = gib.addPhysics();
		p.addGravity();
		p.onCollision = Physics.CollisionBehaviour.STOP;
		Renderable r = gib.addRenderable();
		r.staticImage = Assets.randomGib();
		r.offset.x = -2f;
		// Layer -2 against the player's layer 1; the values are handed to Renderable as they are.
		r.layer = -2;
		return gib;
	}

	public static Thing spawnChalice(float x, float y) {
		Thing chalice = new Thing(ThingType.CHALICE);
		chalice.setPos(x, y);
		chalice.setSize(12, 11);
		// The treasure pickups have no physics and only end the game on contact.
		chalice.endsGameOnCollision = true;
		Renderable r = chalice.addRenderable();
		r.changeAnimation(Assets.chaliceAnim);
		return chalice;
	}
	
	public static Thing spawnTreasure(float x, float y) {
		Thing treasure = new Thing(ThingType.TREASURE);
		treasure.setPos(x, y);
		treasure.setSize(11, 12);
		treasure.endsGameOnCollision = true;
		Renderable r = treasure.addRenderable();
		r.changeAnimation(Assets.treasureAnim);
		return treasure;
	}
	
	public static Thing spawnGoldChicken(float x, float y) {
		Thing chicken = new Thing(ThingType.GOLD_CHICKEN);
		chicken.setPos(x, y);
		chicken.setSize(13, 11);
		chicken.endsGameOnCollision = true;
		Renderable r = chicken.addRenderable();
		r.changeAnimation(Assets.goldChickenAnim);
		return chicken;
	}
	
	public static Thing spawnGoldCross(float x, float y) {
		Thing cross = new Thing(ThingType.GOLD_CROSS);
		cross.setPos(x, y);
		cross.setSize(11, 14);
		cross.endsGameOnCollision = true;
		Renderable r = cross.addRenderable();
		r.changeAnimation(Assets.crossAnim);
		return cross;
	}

	public static Thing spawnGrueEyes(float x, float y) {
		// The eyes have only a renderable: no physics and neither collision flag.
		Thing grue = new Thing(ThingType.GRUE_EYES);
		grue.setPos(x, y);
		grue.setSize(13, 21);
		Renderable r = grue.addRenderable();
		r.changeAnimation(Assets.grueEyesAnim);
		r.randomizeAnimation();
		r.offset.set(-3f, -3f);
		return grue;
	}

	public static Thing spawnGrue(float x, float y) {
		Thing grue = new Thing(ThingType.GRUE);
		grue.setPos(x, y);
		grue.setSize(13, 21);
		grue.killsPlayerOnCollision = true;
		Renderable r = grue.addRenderable();
		r.changeAnimation(Assets.grueAnim);
		r.offset.set(-3f, -3f);
		Physics p = grue.addPhysics();
		p.onCollision = Physics.CollisionBehaviour.SLIDE;
		// Chases on both axes, accelerating by 0.00015 up to 0.05, within a distance of 200.
		Follower f = grue.addFollower();
		f.horizontal = true;
		f.vertical = true;
		f.acceleration = 0.00015f;
		f.maxSpeed = 0.05f;
		f.maxFollowDistance = 200f;
		return grue;
	}

	public static Thing spawnShroom(float x, float y) {
		Thing shroom = new Thing(ThingType.SHROOM);
		shroom.setPos(x, y);
		shroom.setSize(8, 12);
		shroom.killsPlayerOnCollision = true;
		Renderable r = shroom.addRenderable();
		r.changeAnimation(Assets.shroomAnim);
		r.offset.set(-5f, 0f);
		// Crawl speed 0.03; the beetle below crawls at 0.072, more than twice as fast.
		Crawler c = shroom.addCrawler();
		c.speed = 0.03f;
		Physics p = shroom.addPhysics();
		p.onCollision = Physics.CollisionBehaviour.REVERSE;
		return shroom;
	}

	public static Thing spawnClaw(float x, float y, Direction direction) {
		// Any direction other than LEFT, null included, yields CLAW_RIGHT and skips the flip
		// below.
		Thing claw = new Thing(direction == Direction.LEFT ? ThingType.CLAW_LEFT : ThingType.CLAW_RIGHT);
		claw.setPos(x, y);
		claw.setSize(17, 9);
		claw.killsPlayerOnCollision = true;
		Renderable r = claw.addRenderable();
		r.flipWhenLeft = false;
		r.offset.set(0f, -2f);
		Physics p = claw.addPhysics();
		p.onCollision = Physics.CollisionBehaviour.STOP;
		Slider s = claw.addSlider();
		// A fast right slide at 0.225 and a slow left return at 0.035, each followed by a 500
		// wait.
		s.rightSpeed = 0.225f;
		s.waitAfterRight = 500;
		s.leftSpeed = 0.035f;
		s.waitAfterLeft = 500;
		// Offsets the first right slide by a random amount up to waitAfterLeft. With the clock at
		// 10000, it falls between 10000 and 10500, so claws spawned together do not strike in
		// step.
		s.nextSlideRight = Clock.getTime() + RandomUtil.randomInt(0, s.waitAfterLeft);
		s.rightSlideSound = Assets.slash;
		// Only left-facing claws are flipped, and this happens after every Slider field is set.
		if (direction == Direction.LEFT)
			s.flip();
		return claw;
	}
	
	public static Thing spawnSpikeBall(float x, float y) {
		Thing ball = new Thing(ThingType.SPIKE_BALL);
		ball.setPos(x, y);
		ball.setSize(12, 12);
		ball.killsPlayerOnCollision = true;
		Renderable r = ball.addRenderable();
		r.flipWhenLeft = false;
		r.offset.set(-1f, -1f);
		Physics p = ball.addPhysics();
		p.onCollision = Physics.CollisionBehaviour.STOP;
		Slider s = ball.addSlider();
		s.rightSpeed = 0.25f;
		s.waitAfterRight = 900;
		// Unlike the claw, both directions share one speed of 0.25, one 900 wait and one sound.
		s.leftSpeed = s.rightSpeed;
		s.waitAfterLeft = s.waitAfterRight;
		s.nextSlideRight = Clock.getTime() + RandomUtil.randomInt(0, s.waitAfterLeft);
		s.leftSlideSound = Assets.slash;
		s.rightSlideSound = s.leftSlideSound;
		return ball;
	}
	
	public static Thing spawnEye(float x, float y) {
		Thing eye = new Thing(ThingType.EYE);
		eye.setPos(x, y);
		eye.setSize(12, 12);
		eye.killsPlayerOnCollision = true;
		Renderable r = eye.addRenderable();
		r.offset.set(-2f, -2f);
		Physics p = eye.addPhysics();
		p.onCollision = Physics.CollisionBehaviour.STOP;
		HoverRoundPoint h = eye.addHoverRoundPoint();
		h.acceleration = 0.00015f;
		h.maxSpeed = 0.25f;
		h.point.x = x;
		// The hover point sits 25 above the spawn point: an eye at (40, 100) hovers around (40,
		// 125).
		h.point.y = y + 25f;
		return eye;
	}
	
	public static Thing spawnBeetle(float x, float y) {
		Thing beetle = new Thing(ThingType.BEETLE);
		beetle.setPos(x, y);
		beetle.setSize(13, 8);
		beetle.killsPlayerOnCollision = true;
		Renderable r = beetle.addRenderable();
		r.changeAnimation(Assets.beetleAnim);
		r.offset.set(-1f, 0f);
		
		Physics p = beetle.addPhysics();
		p.onCollision = Physics.CollisionBehaviour.REVERSE;
		Crawler c = beetle.addCrawler();
		c.speed = 0.072f;
		return beetle;
	}
	
	public static Thing spawnSkull(float x, float y) {
		Thing skull = new Thing(ThingType.SKULL);
		skull.setPos(x, y);
		skull.setSize(8, 10);
		skull.killsPlayerOnCollision = true;
		Renderable r = skull.addRenderable();
		r.changeAnimation(Assets.skullAnim);
		r.randomizeAnimation();
		r.offset.set(-5f, -2f);
		Physics p = skull.addPhysics();
		p.onCollision = Physics.CollisionBehaviour.SLIDE;
		Follower f = skull.addFollower();
		// Compared with the grue, the skull accelerates faster (0.00025) but caps lower (0.04) and
		// gives up beyond 90 instead of 200.
		f.acceleration = 0.00025f;
		f.maxSpeed = 0.04f;
		f.horizontal = true;
		f.vertical = true;
		f.maxFollowDistance = 90f;
		return skull;
	}
	
	public static Thing spawnSpinner(float x, float y) {
		// Default spinner speed is 0.06 along x.
		return spawnSpinner(x, y, 0.06f);
	}
	
	public static Thing spawnSpinner(float x, float y, float speed) {
		Thing spinner = new Thing(ThingType.SPINNER);
		spinner.setPos(x, y);
		spinner.setSize(17, 19);
		spinner.killsPlayerOnCollision = true;
		Physics p = spinner.addPhysics();
		p.speed.x = speed;
		p.onCollision = Physics.CollisionBehaviour.REVERSE;
		Renderable r = spinner.addRenderable();
		r.changeAnimation(Assets.spinnerAnim);
		r.randomizeAnimation();
		r.flipWhenLeft = false;
		r.offset.set(-7f, -6f);
		return spinner;
	}
	
	public static Thing spawnSpikes(float y) {
		Thing spikes = new Thing(ThingType.SPIKES);
		// The size is set first because the position below reads getHeight.
		spikes.setSize(Constants.SCREEN_WIDTH, 11);
		// Places the top edge at y: for y 300 and height 11, the spikes span 289 to 300 across the
		// full screen width from x 0.
		spikes.setPos(0, y - spikes.getHeight());
		spikes.killsPlayerOnCollision = true;
		Physics p = spikes.addPhysics();
		// Spikes get a constant upward speed of 0.055, no gravity, no renderable and no
		// onCollision setting.
		p.speed.y = 0.055f;
		return spikes;
	}
}
