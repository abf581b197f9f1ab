/*
 * Fixed list of credited names with their roles, plus a message and an active flag that start
 * unset for callers to change.
 */
package com.caldabex.jumpgame.credits;

public class Credits {
	public CreditItem[] items = {
		new CreditItem("Alex Harper",
				"Game Design", "Programming", "Sound and Music"),
		new CreditItem("Northwind Art",
				"Graphics"),
		new CreditItem("Jordan Vale",
				"Graphics"),
	};
	
	public String message = null;
	public boolean active = false;
}
