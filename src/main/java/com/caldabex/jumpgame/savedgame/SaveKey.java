/*
 * Keys of the saved state. Each defaults to "-1", which the save code reads as not completed.
 */
package com.caldabex.jumpgame.savedgame;

public enum SaveKey {
	BAT_CAVE("-1"),
	DUNGEON("-1"),
	TO_THE_MOON("-1"),
	ADVENTURE("-1"),
	HARD_MODE("-1")
	;

	public final String defaultValue;
	
	private SaveKey(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
