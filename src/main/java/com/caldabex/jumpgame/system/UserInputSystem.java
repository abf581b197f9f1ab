/*
 * Turns the control scheme's input into game actions each frame, in one of three states checked in
 * order: the world is won, the player has expired, or the player is alive. In a won world, a
 * respawn or pause press after JumpGame.allowRestart builds a game-over world and shows the menu,
 * and credits in the two story modes. With an expired player, a respawn press after the delay
 * counts a death and rebuilds the world. A live player has movement, jump and debug flying written
 * into its PlayerControlled component, and can toggle music, fullscreen and debug options; dt is
 * not read.
 */
package com.caldabex.jumpgame.system;

import com.caldabex.jumpgame.Assets;
import com.caldabex.jumpgame.Clock;
import com.caldabex.jumpgame.Config;
import com.caldabex.jumpgame.Constants;
import com.caldabex.jumpgame.DebugState;
import com.caldabex.jumpgame.Direction;
import com.caldabex.jumpgame.GameMode;
import com.caldabex.jumpgame.JumpGame;
import com.caldabex.jumpgame.World;
import com.caldabex.jumpgame.input.ControlScheme;
import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.component.PlayerControlled;

/**
 * Can recreate the world, return to the menu, or pause. Supplies user input to the
 * PlayerControlled Component of a Thing.
 * Receives: User Input, specifically for the Thing marked as the player.
 * Sends: Player state for entity.
 */
public class UserInputSystem {

    public static void update(World world, long dt) {

        Thing player = world.getPlayer();
        PlayerControlled pc = player.getPlayerControlled();

        // The win check comes first, so a won world is handled here even if the player has also
        // expired.
        if (world.won) {
            if (Clock.getTime() > JumpGame.allowRestart 
                    && (ControlScheme.respawnPressed() || ControlScheme.pausePressed())) {
                // The flag passed to createGameOverWorld is false for adventure and true for hard
                // mode; any other mode goes straight to the menu with no credits.
                if (JumpGame.gameMode == GameMode.ADVENTURE) {
                    JumpGame.createGameOverWorld(false);
                    JumpGame.showMainMenu();
                    JumpGame.showCredits("Well done!\nNow try Hard Mode!\n\nJump Game was\nbrought to you by:");
                } else if (JumpGame.gameMode == GameMode.HARD_MODE) {
                    JumpGame.createGameOverWorld(true);
                    JumpGame.showMainMenu();
                    JumpGame.showCredits("You beat Hard Mode!\nYou're my hero!\n\nJump Game was\nbrought to you by:");
                } else {
                    JumpGame.showMainMenu();
                }
            }
        }
        
        else if (player.isExpired()) {

            // Respawn is accepted only once RESPAWN_DELAY has passed beyond the player's expiry
            // time, and only the respawn key counts here; pause stays available during the delay.
            if (Clock.getTime() > player.getExpires() + Constants.RESPAWN_DELAY
                    && ControlScheme.respawnPressed()) {
                JumpGame.deaths++;
                System.out.println("Recreating world...");
                JumpGame.createWorld();
            }
            
            if (ControlScheme.pausePressed()) {
                JumpGame.pauseGame();
            }

        } else {

            // Left is checked first, so it wins when both directions are held; with neither held,
            // moving is reset to null so the player stops.
            if (ControlScheme.leftPressed()) {
                pc.moving = Direction.LEFT;
            } else if (ControlScheme.rightPressed()) {
                pc.moving = Direction.RIGHT;
            } else {
                pc.moving = null;
            }

            // Jumping is overwritten every frame, so it is true only while the jump key reports
            // pressed.
            pc.jumping = ControlScheme.jumpPressed();

            if (ControlScheme.pausePressed()) {
                JumpGame.pauseGame();
            }

            if (ControlScheme.musicPressed()) {
                // The music setting is flipped first, and the new value is then passed to
                // playMusic, so the setting and the playback state stay in step.
                Config.setPlayMusic(!Config.getPlayMusic());
                JumpGame.playMusic(Config.getPlayMusic());
                Assets.blip2.play();
            }

            if (ControlScheme.fullscreenPressed()) {
                Config.setFullScreen(!Config.getFullScreen());
                JumpGame.setFullScreen(Config.getFullScreen());
            }

            // Debug input is compiled in only when debugEnabled is set; debug is its runtime
            // toggle, and the other debug keys act only while it is on.
            if (DebugState.debugEnabled) {
                if (ControlScheme.debugModePressed()) {
                    DebugState.debug = !DebugState.debug;
                }
                // Assigned every frame, so flying falls back to false as soon as debug is off or
                // the fly key is released.
                pc.flying = DebugState.debug && ControlScheme.debugModeFlyPressed();
                if (DebugState.debug) {
                    if (ControlScheme.debugModeHalfScreenUpPressed()) {
                        player.applyYDisp(Constants.SCREEN_HEIGHT / 2);
                    }
                    if (ControlScheme.debugBoundingBoxPressed()) {
                        RenderingSystem.DRAW_BOUNDING_BOX = !RenderingSystem.DRAW_BOUNDING_BOX;
                    }
                    if (ControlScheme.dumpStatsPressed()) {
                        System.out.println(world.getStats());
                    }
                }
            }

        }
    }
}
