package com.caldabex.jumpgame.menu;

import com.caldabex.jumpgame.Assets;
import com.caldabex.jumpgame.input.ControlScheme;

/**
 * A menu that is displayed to the player.
 */
public class Menu {
	/** The items to display; null entries are gaps that cannot be selected */
	private MenuItem items[];
	/** A descriptive name for debugging and such. */
	private String name;
	/**
	 * True: this menu is displayed. False: it is not.
	 */
	private boolean active = false;
	/** The currently selected item */
	private int selected = 0;
	/** True if the user can close this menu with escape */
	protected boolean canEscape = false;

	/**
	 * @param name
	 *            A descriptive name for debugging and such.
	 * @param items
	 *            the items shown in this menu.
	 */
	public Menu(String name, MenuItem... items) {
		this.name = name;
		this.items = items;
	}

	public MenuItem[] getItems() {
		return items;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getName() {
		return name;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	/**
	 * Moves to the next non-null, selectable item and wraps from the bottom to the top. At least
	 * one item must be selectable, or this loop never ends.
	 */
	public void selectNext() {
		do {
			selected++;
			if (selected >= items.length) {
				selected = 0;
			}
		} while (items[selected] == null || !items[selected].isSelectable());
	}

	/**
	 * Mirror of selectNext, wrapping from the top to the bottom.
	 */
	public void selectPrevious() {
		do {
			selected--;
			if (selected < 0) {
				selected = items.length - 1;
			}
		} while (items[selected] == null || !items[selected].isSelectable());
	}

	/**
	 * Handles the input for this menu. Navigates the menu items and allows the
	 * player to select the currently selected one.
	 */
	public void handleInput() {

		if (ControlScheme.menuUpPressed()) {
			selectPrevious();
			Assets.blip1.play();
		}
		if (ControlScheme.menuDownPressed()) {
			selectNext();
			Assets.blip1.play();
		}

		if (ControlScheme.menuOkPressed()) {
			// This relies on selected pointing at a non-null item. The initial value of 0 assumes
			// the first item is one.
			items[selected].onActivate();
			Assets.blip2.play();
		}
		// active is cleared before onEscape, so overrides run with the menu already closed.
		if (canEscape && ControlScheme.menuBackPressed()) {
			active = false;
			onEscape();
		}
	}

	public void onEscape() {
	}
}
