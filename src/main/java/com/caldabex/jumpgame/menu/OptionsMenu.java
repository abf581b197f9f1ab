/*
 * Menu of settings toggles plus help and credits. Each label is rebuilt from Config every time it
 * is read, so a toggle shows its new state at once.
 */
package com.caldabex.jumpgame.menu;

import com.caldabex.jumpgame.Config;
import com.caldabex.jumpgame.JumpGame;

/**
 * The options menu. It lets the player toggle music and fullscreen and shows
 * the help and credits.
 */
public class OptionsMenu extends Menu {
	
	public OptionsMenu() {
		super("Options",
				new MenuItem() {

					@Override
					public String getName() {
						return "Music: " + (Config.getPlayMusic() ? "on" : "off");
					}

					@Override
					public void onActivate() {
						// Flips the stored flag. getName reads Config again, so the label changes
						// to match.
						Config.setPlayMusic(!Config.getPlayMusic());
					}
				},
				new MenuItem() {

					@Override
					public String getName() {
						return "Fullscreen: " + (Config.getFullScreen() ? "on" : "off");
					}

					@Override
					public void onActivate() {
						// Stores the new setting first, then applies the value read back from
						// Config to the display.
						Config.setFullScreen(!Config.getFullScreen());
						JumpGame.setFullScreen(Config.getFullScreen());
					}
				},
				new MenuItem() {
					@Override
					public String getName() {
						return "Back";
					}

					@Override
					public void onActivate() {
						JumpGame.closeOptionsMenu();
					}
				},
				null,
				new MenuItem() {
					@Override
					public String getName() {
						return "How to Play";
					}

					@Override
					public void onActivate() {
						JumpGame.showHelp();
					}
				},
				new MenuItem() {
					@Override
					public String getName() {
						return "Credits";
					}

					@Override
					public void onActivate() {
						JumpGame.showCredits("Jump Game was\nbrought to you by:");
					}
				}
				);
		// The back key is enabled here: Menu.handleInput sets active to false and calls onEscape,
		// which this class leaves empty.
		canEscape = true;
	}
}
