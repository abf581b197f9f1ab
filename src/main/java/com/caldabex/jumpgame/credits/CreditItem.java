/*
 * Holds one credited name with its varargs list of roles.
 */
package com.caldabex.jumpgame.credits;

public class CreditItem {
	public final String[] roles;
	public final String name;
	
	public CreditItem(String name, String... roles) {
		this.roles = roles;
		this.name = name;
	}
}
