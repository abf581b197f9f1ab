/*
 * Kinds of thing; each Thing holds one, fixed at construction.
 */
package com.caldabex.jumpgame.thing;

public enum ThingType {
	PLAYER,
	BLOOD,
	GIB,
	BAT,
	CHALICE,
	GRUE,
	GRUE_EYES,
	SHROOM,
	CLAW_LEFT,
	CLAW_RIGHT,
	SPIKE_BALL,
	EYE,
	GOLEM,
	BEETLE,
	SKULL,
	SPINNER,
	GOLD_CHICKEN,
	GOLD_CROSS,
	TREASURE,
	SPIKES
}
