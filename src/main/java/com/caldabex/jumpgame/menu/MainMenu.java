/*
 * Builds the title menu: one entry per game mode, then options and quit. Each mode entry asks its
 * isUnlocked() hook on every query, so a mode becomes named, selectable, coloured and playable as
 * soon as the saved progress satisfies its rule. No refresh step is needed. Choosing an unlocked
 * mode stores it in JumpGame.gameMode before starting the game, so the game reads the chosen mode
 * at start.
 */
package com.caldabex.jumpgame.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.caldabex.jumpgame.GameMode;
import com.caldabex.jumpgame.JumpGame;
import com.caldabex.jumpgame.savedgame.SavedGame;

/**
 * The main menu. The player can select the game mode (level) to play, for
 * example cave, dungeon.
 */
public class MainMenu extends Menu {

	/**
	 * Menu entry bound to one GameMode. lockedText is the tooltip shown while the mode is locked,
	 * and is null for modes that are never locked.
	 */
	static class GameModeMenuItem extends MenuItem {
		private final GameMode gameMode;
		private final String lockedText;

		private GameModeMenuItem(GameMode gameMode, String lockedText) {
			this.gameMode = gameMode;
			this.lockedText = lockedText;
		}

		private GameModeMenuItem(GameMode gameMode) {
			this(gameMode, null);
		}
		
		/**
		 * Default rule: unlocked. The anonymous subclasses in the constructor replace it with a
		 * SavedGame check.
		 */
		protected boolean isUnlocked() {
			return true;
		}

		@Override
		public String getName() {
			if (isUnlocked()) {
				return gameMode.menuText;
			} else {
				return "???";
			}
		}

		@Override
		public void onActivate() {
			if (isUnlocked()) {
				JumpGame.gameMode = gameMode;
				JumpGame.startGame();
			}
		}

		@Override
		public boolean isSelectable() {
			return isUnlocked();
		}

		@Override
		public Color getColor() {
			if (isUnlocked()) {
				return super.getColor();
			} else {
				// A grey colour for locked entries, used instead of the white default.
				return new Color(0.4862745f, 0.4862745f, 0.4862745f, 1f);
			}
		}

		@Override
		public String getToolTip() {
			// Modes with no completedKey show no tooltip at all, whether locked or not.
			if (gameMode.completedKey == null) {
				return null;
			}
			if (isUnlocked()) {
				 int score = SavedGame.getInt(gameMode.completedKey);
				 // A stored score of -1 means not completed, since every SaveKey defaults to "-1".
				 // Otherwise the score is the death count, so 3 gives "Completed: 3 deaths".
				 if (score == -1) {
					 return "Not completed";
				 } else if (score == 0) {
					 return "Completed: Flawless!";
				 } else if (score == 1) {
					 return "Completed: 1 death";
				 } else {
					 return "Completed: " + score + " deaths";
				 }
			} else {
				return lockedText;
			}
		}
	}

	public MainMenu() {
		// The null entry is a gap. selectNext and selectPrevious skip gaps and locked entries when
		// moving the cursor.
		super(null,
				new GameModeMenuItem(GameMode.BATS),
				new GameModeMenuItem(GameMode.DUNGEON),
				new GameModeMenuItem(GameMode.MOON, "Unlock: Beat 1 Level") {
					@Override
					protected boolean isUnlocked() {
						return SavedGame.unlockedToTheMoon();
					}
				},
				new GameModeMenuItem(GameMode.ADVENTURE, "Unlock: Beat 2 Levels") {
					@Override
					protected boolean isUnlocked() {
						return SavedGame.unlockedAdventure();
					}
				},
				new GameModeMenuItem(GameMode.HARD_MODE, "Unlock: Beat the Game") {
					@Override
					protected boolean isUnlocked() {
						return SavedGame.unlockedHardMode();
					}
				},
				null,
				new MenuItem() {
					@Override
					public String getName() {
						return "Options / Help";
					}

					@Override
					public void onActivate() {
						JumpGame.showOptionsMenu();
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
		// The back key has no effect on the title menu. Only the Quit entry leaves it.
		canEscape = false;
	}

}
