/*
 * Menu shown during play, offering resume, restart, options, return to title and quit. Back
 * behaves the same as choosing Resume.
 */
package com.caldabex.jumpgame.menu;

import com.badlogic.gdx.Gdx;
import com.caldabex.jumpgame.JumpGame;

/**
 * The menu shown when the player hits escape. It shows the player various
 * actions like "resume" or "restart level" etc.
 */
public class PauseMenu extends Menu {
	
	public PauseMenu() {
		super("Paused",
				new MenuItem() {

					@Override
					public String getName() {
						return "Resume";
					}

					@Override
					public void onActivate() {
						JumpGame.unPauseGame();
					}
				},
				new MenuItem() {

					@Override
					public String getName() {
						return "Restart";
					}

					@Override
					public void onActivate() {
						// Restarting is counted as a death before the level starts again.
						JumpGame.deaths++;
						JumpGame.startGame();
					}
				},
				null,
				new MenuItem() {
					@Override
					public String getName() {
						return "Options";
					}

					@Override
					public void onActivate() {
						JumpGame.showOptionsMenu();
					}
				},
				new MenuItem() {
					@Override
					public String getName() {
						return "End Game";
					}

					@Override
					public void onActivate() {
						JumpGame.showMainMenu();
					}
				},
				new MenuItem() {
					@Override
					public String getName() {
						return "Quit";
					}

					@Override
					public void onActivate() {
						Gdx.app.exit();
					}
				}
				);
		// Allows the back key, which deactivates the menu and then calls onEscape below.
		canEscape = true;
	}
	
	/**
	 * Resumes play, so pressing back matches choosing Resume.
	 */
	@Override
	public void onEscape() {
		JumpGame.unPauseGame();
	}
}
