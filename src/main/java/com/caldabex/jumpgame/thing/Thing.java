/*
 * Represents one game object as a mutable position, an integer width and height, a facing
 * direction and a set of optional components. Each component stays null until its add method
 * creates it, which can happen only once. The has methods test for a component, and the get
 * methods return it or null. Expiry is stored as a Clock time and compared against the clock on
 * each isExpired call. gib builds debris through ThingFactory and hands it to the caller to place.
 */
package com.caldabex.jumpgame.thing;

import com.badlogic.gdx.math.Vector2;
import com.caldabex.jumpgame.Clock;
import com.caldabex.jumpgame.Direction;
import com.caldabex.jumpgame.thing.component.Crawler;
import com.caldabex.jumpgame.thing.component.Follower;
import com.caldabex.jumpgame.thing.component.HoverRoundPoint;
import com.caldabex.jumpgame.thing.component.Physics;
import com.caldabex.jumpgame.thing.component.PlayerControlled;
import com.caldabex.jumpgame.thing.component.Renderable;
import com.caldabex.jumpgame.thing.component.Slider;

public class Thing {
	private final ThingType type;
	/**
	 * Final, so setters and displacement methods change this one vector in place and never replace
	 * it.
	 */
	private final Vector2 position = new Vector2();
	private int width;
	private int height;
	private Direction direction = Direction.RIGHT;
	/**
	 * The component fields below stay null until their add method runs, so a caller must check the
	 * matching has method before using a getter's result.
	 */
	private Physics physics;
	private PlayerControlled playerControlled;
	private Renderable renderable;
	private Follower follower;
	private Crawler crawler;
	private Slider slider;
	private HoverRoundPoint hoverRoundPoint;
	// Time after which this thing counts as expired.
	private long expires = Long.MAX_VALUE;
	/**
	 * Public flags that the spawn methods in ThingFactory set directly; both start false.
	 */
	public boolean killsPlayerOnCollision = false;
	public boolean endsGameOnCollision = false;

	public Thing(ThingType type) {
		this.type = type;
	}

	public ThingType getType() {
		return type;
	}

	public float getX() {
		return position.x;
	}

	public void setX(float x) {
		this.position.x = x;
	}

	public float getY() {
		return position.y;
	}

	public void setY(float y) {
		this.position.y = y;
	}

	// Set both x and y.
	public void setPos(float x, float y) {
		this.position.x = x;
		this.position.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getCentreX() {
		// Dividing by 2f keeps the half pixel: x 10 and width 13 give a centre of 16.5, not 16.
		return position.x + width / 2f;
	}

	public float getCentreY() {
		return position.y + height / 2f;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	// Move to right when positive, left when negative.
	public void applyXDisp(float xDisp) {
		this.position.x += xDisp;
	}

	// Move up when positive, down when negative.
	public void applyYDisp(float yDisp) {
		this.position.y += yDisp;
	}

	public long getExpires() {
		return expires;
	}

	public void setExpires(long expires) {
		this.expires = expires;
	}

	// Set expires so that it will be expired now.
	public void expireNow() {
		// Because isExpired uses <=, setting expires to the current time makes isExpired true at
		// once.
		this.expires = Clock.getTime();
	}

	private void expireAfter(int ms) {
		// Adds ms to the current Clock time: with the clock at 1000 and ms 300, isExpired turns
		// true from 1300 onward.
		this.expires = Clock.getTime() + ms;
	}

	public boolean isExpired() {
		// A time equal to expires already counts as expired.
		return expires <= Clock.getTime();
	}

	// Generate blood and gibs. Returns these
	// things so they can be added to an world.
	public Thing[] gib(float x, float y) {
		// The result holds 46 entries: slots 0 to 5 are gib chunks and slots 6 to 45 are blood.
		int numGibs = 6;
		int numBloods = 40;
		Thing[] out = new Thing[numGibs + numBloods];
		int num;
		// Spawn gib chunks.
		for (num = 0; num < numGibs; num++) {
			Thing p = ThingFactory.spawnGib(x, y);
			Vector2 speed = p.getPhysics().speed;
			// A vertical speed of 0.1 to 0.2 is rotated by a random angle in degrees, then biased
			// upward by 0.15. A speed of 0.15 rotated by 180 becomes (0, -0.15), and the bias
			// lifts that to 0, so most chunks rise.
			speed.set(0f, (float) ((Math.random() * 0.1) + 0.1));
			float angle = (float) (Math.random() * 360);
			speed.rotate(angle);
			speed.y += 0.15f;
			out[num] = p;
		}
		// Spawn blood particles.
		for (; num < out.length; num++) {
			Thing p = ThingFactory.spawnBlood(x, y);
			Vector2 speed = p.getPhysics().speed;
			// Same scheme as the gibs, but slower (0.075 to 0.175) with a smaller upward bias of
			// 0.11.
			speed.set(0f, (float) ((Math.random() * 0.1) + 0.075));
			float angle = (float) (Math.random() * 360);
			speed.rotate(angle);
			speed.y += 0.11f;
			// Blood lives 150 to under 550 time units past now; gibs get no expiry and keep
			// Long.MAX_VALUE.
			p.expireAfter((int) ((Math.random() * 400) + 150));
			out[num] = p;
		}

		// The debris is not placed anywhere here; the caller must add each entry to its world.
		return out;
	}

	// Called with this things center coordinates.
	public Thing[] gib() {
		// Bursts from the centre, not the corner at position.
		return gib(getCentreX(), getCentreY());
	}

	public boolean hasPhysics() {
		return physics != null;
	}

	public Physics getPhysics() {
		return physics;
	}

	public Physics addPhysics() {
		// Each add method throws on a second call, so a component is created at most once per
		// thing. It returns the new component so the caller can configure it immediately.
		if (physics != null)
			throw new IllegalStateException("Tried to add physics twice to thing: " + this);
		physics = new Physics();
		return physics;
	}

	public boolean hasPlayerControlled() {
		return playerControlled != null;
	}

	public PlayerControlled getPlayerControlled() {
		return playerControlled;
	}

	public PlayerControlled addPlayerControlled() {
		if (playerControlled != null)
			throw new IllegalStateException("Tried to add player controlled component twice to thing: " + this);
		playerControlled = new PlayerControlled();
		return playerControlled;
	}

	public boolean hasRenderable() {
		return renderable != null;
	}

	public Renderable getRenderable() {
		return renderable;
	}

	public Renderable addRenderable() {
		if (renderable != null)
			throw new IllegalStateException("Tried to add renderable twice to thing: " + this);
		renderable = new Renderable();
		return renderable;
	}

	public boolean hasFollower() {
		return follower != null;
	}

	public Follower getFollower() {
		return follower;
	}

	public Follower addFollower() {
		if (follower != null)
			throw new IllegalStateException("Tried to add follower twice to thing: " + this);
		follower = new Follower();
		return follower;
	}

	public boolean hasCrawler() {
		return crawler != null;
	}

	public Crawler getCrawler() {
		return crawler;
	}

	public Crawler addCrawler() {
		if (crawler != null)
			throw new IllegalStateException("Tried to add crawler twice to thing: " + this);
		crawler = new Crawler();
		return crawler;
	}
	
	public boolean hasSlider() {
		return slider != null;
	}
	
	public Slider getSlider() {
		return slider;
	}
	
	public Slider addSlider() {
		if (slider != null)
			throw new IllegalStateException("Tried to add slider twice to thing: " + this);
		slider = new Slider();
		return slider;
	}
	
	public boolean hasHoverRoundPoint() {
		return hoverRoundPoint != null;
	}
	
	public HoverRoundPoint getHoverRoundPoint() {
		return hoverRoundPoint;
	}
	
	public HoverRoundPoint addHoverRoundPoint() {
		if (hoverRoundPoint != null)
			throw new IllegalStateException("Tried to add hoverRoundPoint twice to thing: " + this);
		hoverRoundPoint = new HoverRoundPoint();
		return hoverRoundPoint;
	}

	@Override
	public String toString() {
		return "Thing [type=" + type + ", position=" + position + "]";
	}
}
