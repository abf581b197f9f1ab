package com.caldabex.jumpgame;

import com.caldabex.jumpgame.thing.Thing;
import com.caldabex.jumpgame.thing.ThingType;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Encapsulates the information about the state of the game and level.
 * - the player
 * - the enemies
 * - the map (defines the collidable level)
 */
public class World {
	private Thing player;
	private TileMap map;
	private LinkedList<Thing> things = new LinkedList<Thing>();
	public boolean won = false;

	public World(TileMap map) {
		this.map = map;
	}

	public Thing getPlayer() {
		return player;
	}

	/**
	 * The player is also added to things, so calling this twice puts the player in the list twice.
	 */
	public void setPlayer(Thing player) {
		this.player = player;
		addThing(player);
	}

	public TileMap getMap() {
		return map;
	}

	public void setMap(TileMap map) {
		this.map = map;
	}

	/**
	 * This returns the live list, and callers that change it change the world.
	 */
	public LinkedList<Thing> getThings() {
		return things;
	}

	public void addThing(Thing thing) {
		things.add(thing);
	}

	/**
	 * Housekeeping - things with an expiry set are removed when they have 
	 * expired.
	 */
	public void removeExpiredThings() {
		Iterator<Thing> i = things.iterator();
		while (i.hasNext()) {
			Thing thing = i.next();
			// A thing is removed once its expiry time is at or before the current clock time.
			if (thing.getExpires() <= Clock.getTime()) {
				i.remove();
			}
		}
	}

	/**
	 * Things are added as given, with no check for duplicates or nulls.
	 */
	public void addThings(Thing... things) {
		for (Thing t : things) {
			this.things.add(t);
		}
	}

	public void addThings(List<Thing> things) {
		this.things.addAll(things);
	}

	/**
	 * Returns the map height and the number of things of each type.
	 */
	public String getStats() {
		StringBuilder out = new StringBuilder();
		out.append("size: " + map.getHeight() + "\n");

		// This counts things per type, and a duplicate entry is counted twice.
		HashMap<ThingType, Integer> stats = new HashMap<ThingType, Integer>();
		for (Thing thing : things) {
			if (stats.get(thing.getType()) == null) {
				stats.put(thing.getType(), 1);
			} else {
				stats.put(thing.getType(), stats.get(thing.getType()) + 1);
			}
		}

		Set<ThingType> keys = stats.keySet();
		ThingType[] types = new ThingType[keys.size()];
		int i = 0;
		for (ThingType type : keys) {
			types[i++] = type;
		}
		// Types are sorted by name because HashMap order is not fixed. Output looks like "size:
		// 200", then one "type: count" line per type in alphabetical order.
		Arrays.sort(types, new Comparator<ThingType>() {
			@Override
			public int compare(ThingType o1, ThingType o2) {
				return o1.name().compareTo(o2.name());
			}
		});

		for (ThingType type : types) {
			out.append(type.name().toLowerCase() + ": " + stats.get(type)
					+ "\n");
		}

		return out.toString();
	}
}
