/*
 * Checks the player against every other thing each step and handles the two outcomes. Touching a
 * thing that kills the player ends the life; touching a thing that ends the game wins it. A win
 * expires the goal, builds the message from the death count and freezes player input. It also sets
 * when restart is allowed, stops the music and records the best death count for the game mode.
 * Gibs created by either outcome are queued and added to the world after the loops.
 */
package com.caldabex.jumpgame.system;

import com.caldabex.jumpgame.Assets;
import com.caldabex.jumpgame.Clock;
import com.caldabex.jumpgame.CollisionUtil;
import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.DeathLog;
import com.caldabex.jumpgame.DebugState;
import com.caldabex.jumpgame.JumpGame;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.savedgame.SavedGame;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingType;
import com.caldabex.jumpgame.thing.component.PlayerControlled;

import java.util.LinkedList;

public class ThingCollisionSystem {

	public static void update(World world, long dt) {
		LinkedList<Thing> things = world.getThings();
		
		// holds new things to be added to world
		// (we can't add them during the loops because it will mess it up)
		LinkedList<Thing[]> thingsToAdd = new LinkedList<Thing[]>();
		
		// Every ordered pair is tested, so an overlap is seen twice, once with each thing as t1.
		// Only the pass where t1 is the player acts.
		for(Thing t1: things) {
			for(Thing t2: things) {
				if(t1 == t2) continue;

				if(!CollisionUtil.isOverlapping(t1.getX(), t1.getY(), t1.getWidth(), t1.getHeight(), t2.getX(), t2.getY(), t2.getWidth(), t2.getHeight())) continue;
				
				if(t1.getType() != ThingType.PLAYER) continue;
				
				if(t2.killsPlayerOnCollision && !DebugState.debug) {
					// Gibs are queued because adding to the list while these for-each loops
					// iterate would throw ConcurrentModificationException.
					thingsToAdd.add(t1.gib());
					t1.expireNow();
					Assets.splat.play();
					Assets.jump.stop(); // in case the death interrupts jump
					// 1000000 ms keeps the message up for over 16 minutes.
					RenderingSystem.showText("You died!", 1000000);
					DeathLog.logDeath(t2.getType(), (int) JumpGame.getProgress());
				}
				else if(t2.endsGameOnCollision) {
					t2.expireNow();
					
					String winText = "\nYou win!";
					// Winning by the chalice also expires every bat in the world and scatters its
					// gibs.
					if (t2.getType() == ThingType.CHALICE) {
						for(Thing t3: things) {
							if (t3.getType() == ThingType.BAT) {
								t3.expireNow();
								thingsToAdd.add(t3.gib());
							}
						}
						Assets.splat.play();
						winText += " Take that stupid bat noobs!";
					} else if (t2.getType() == ThingType.GOLD_CHICKEN) {
						winText += " Just what I always wanted: a golden chicken!";
						Assets.blip3.play();
					} else {
						Assets.blip3.play();
					}
					
					int deaths = JumpGame.deaths;
					// The message depends on the death count: none prepends a headline, one adds a
					// remark, and more adds the total.
					if(deaths == 0) winText = "\nFLAWLESS VICTORY!\n" + winText;
					else if(deaths == 1) winText += "\n\nYou only died once. Well done! But you can do better...";
					else winText += "\n\n(You died a total of " + JumpGame.deaths + " times)";
					
					RenderingSystem.showText(winText, 1000000);
					world.won = true;
					
					// Clearing input stops walking, jumping and flying after the win.
					PlayerControlled controlled = t1.getPlayerControlled();
					controlled.moving = null;
					controlled.jumping = false;
					controlled.flying = false;
					
					JumpGame.allowRestart = Clock.getTime() + Constants.WIN_RESTART_DELAY;
					
					Assets.music.stop();
					
					if(JumpGame.gameMode.completedKey != null) {
						// save lowest deaths
						int oldScore = SavedGame.getInt(JumpGame.gameMode.completedKey);
						// -1 is treated as no stored score, so the first completion is saved;
						// after that, only a lower death count replaces it.
						if(oldScore == -1 || JumpGame.deaths < oldScore) {
							SavedGame.putInt(JumpGame.gameMode.completedKey, JumpGame.deaths);
						}
					}
					
					DeathLog.logWin(JumpGame.deaths);
				}
			}
		}
		
		for(Thing[] t: thingsToAdd) {
			world.addThings(t);
		}
	}

}
