/*
 * Advances each thing that has a Physics component by one step of dt. Acceleration is added to
 * speed, and player input adjusts the horizontal displacement and the vertical speed. Movement is
 * then resolved against the tile map one axis at a time: x first, then y. Because of that order,
 * the vertical test runs from the position already moved horizontally. When the map shortens a
 * displacement, handleTileCollision changes speed according to the thing's CollisionBehaviour.
 */
package com.caldabex.jumpgame.system;

import com.caldabex.jumpgame.Assets;
import com.caldabex.jumpgame.Direction;
import com.caldabex.jumpgame.TileMap;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.component.Physics;
import com.caldabex.jumpgame.thing.component.PlayerControlled;

import java.util.List;

public class PhysicsSystem {

	public static void update(World world, long dt) {
		List<Thing> things = world.getThings();
		TileMap map = world.getMap();

		for(Thing thing: things) {
			if(!thing.hasPhysics()) continue;
			Physics p = thing.getPhysics();

			// apply acceleration
			p.speed.x += dt * p.acceleration.x;
			p.speed.y += dt * p.acceleration.y;
			
			// Walking input is added to the displacement rather than to speed, so walking stops in
			// the step the input stops.
			float xDisp = (dt * p.speed.x);
			if(thing.hasPlayerControlled()) {
				PlayerControlled pc = thing.getPlayerControlled();

				// handle player control
				if(pc.moving == Direction.LEFT) xDisp -= pc.movementSpeed * dt;
				else if(pc.moving == Direction.RIGHT) xDisp += pc.movementSpeed * dt;
				
				// jump
				if(pc.jumping && p.onGround) {
					// A jump started here still moves the thing in this step, because the vertical
					// displacement is computed further down from speed.y.
					p.speed.y += pc.jumpSpeed;
					p.onGround = false;
					Assets.jump.play();
				}
				
				// fly
				if(pc.flying) {
					// Holding fly overrides vertical speed every step, whether or not the thing is
					// on the ground.
					p.speed.y = pc.jumpSpeed;
					p.onGround = false;
				}
			}

			// face direction of travel
			if(xDisp < 0) thing.setDirection(Direction.LEFT);
			else if(xDisp > 0) thing.setDirection(Direction.RIGHT);

			// collide horizontal
			if(p.onCollision != Physics.CollisionBehaviour.NONE) {
				float newXDisp = map.collideHorizontal(thing, xDisp);
				// A shortened displacement means the map blocked the move, so the thing goes only
				// as far as the map allowed.
				if(xDisp != newXDisp) {
					handleTileCollision(thing, xDisp, newXDisp, 0, 0);
				}
				xDisp = newXDisp;
			}
			thing.applyXDisp(xDisp);
			
			float yDisp = dt * p.speed.y;
			// Only a downward step larger than 0.8 clears onGround; smaller downward steps leave
			// the flag as it was.
			if(yDisp < -0.8f) p.onGround = false;
			
			// collide vertical
			if(p.onCollision != Physics.CollisionBehaviour.NONE) {
				float newYDisp = map.collideVertical(thing, yDisp);
				if(yDisp != newYDisp) {
					handleTileCollision(thing, 0, 0, yDisp, newYDisp);
				}
				yDisp = newYDisp;
			}
			thing.applyYDisp(yDisp);
		}
	}
	
	private static enum CollisionDirection { HORIZONTAL, VERTICAL };
	
	/**
	 * Each call passes one axis, with the other pair as 0, 0. Equal values in both pairs mean no
	 * collision, and that case throws.
	 */
	private static void handleTileCollision(Thing thing, float oldX, float x, float oldY, float y) {
		Physics p = thing.getPhysics();
		
		CollisionDirection dir = null;
		if(oldX != x) {
			dir = CollisionDirection.HORIZONTAL;
		} else if(oldY != y) {
			dir = CollisionDirection.VERTICAL;
		} else {
			throw new IllegalStateException("handleTileCollision called when there was no collision!");
		}
		
		// Every behaviour loses its vertical speed on a vertical hit. A blocked downward move
		// (oldY below zero) counts as landing.
		if(dir == CollisionDirection.VERTICAL) {
			if(oldY < 0) {
				// we were falling, now we are not, so we must be on the ground
				p.onGround = true;
			}
			
			// stop vertical motion
			p.speed.y = 0;
		}
		
		switch(p.onCollision) {
		case NONE:
			// update calls this only when the behaviour is not NONE, so reaching this case is an
			// error.
			throw new IllegalStateException("handleTileCollision called when collision type is NONE!");
		case PLATFORM:
			if(dir == CollisionDirection.HORIZONTAL) p.speed.x = 0;
			else p.speed.y = 0;
			break;
		case REVERSE:
			if(dir == CollisionDirection.HORIZONTAL) p.speed.x *= -1;
			else p.speed.y *= -1;
			break;
		case STOP:
			p.speed.set(0, 0);
			if(thing.hasRenderable()) thing.getRenderable().rotationSpeed = 0;
			break;
		case DESTROY:
			thing.expireNow();
			break;
		case SLIDE:
			if(dir == CollisionDirection.HORIZONTAL) p.speed.x = 0;
			else p.speed.y = 0;
			break;
		}
	}
}
