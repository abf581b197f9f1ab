/*
 * Base type for a menu entry: subclasses give the label and action, and each entry is selectable,
 * white and without tooltip unless overridden.
 */
package com.caldabex.jumpgame.menu;

import com.badlogic.gdx.graphics.Color;

public abstract class MenuItem {

	public abstract String getName();

	public abstract void onActivate();

	public boolean isSelectable() {
		return true;
	}

	public static final Color DEFAULT_COLOUR = Color.WHITE;

	public Color getColor() {
		return DEFAULT_COLOUR;
	}

	public String getToolTip() {
		return null;
	}
}
