/*
 * Lists every tile type with its texture name, obstacle flag and shadow flag, and turns the list
 * into the Tile array. Each id is the constant's ordinal, so generators store ids that index the
 * array from createPallete. Adding or reordering constants shifts every later id.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.Tile;

/**
 * Defines a pallete of tiles ("textures") for use in the game.
 */
public enum Palette 
{
	// Obstacle		Shadow
	BG_NONE				(null, 				false,false),
	
	BG_CAVE				("bats-bg0", 		false,true),
	BG_CAVE2			("bats-bg1", 		false,true),
	BG_CAVE_SHADOW		("bats-bg-sh",		false,false),
	FG_CAVE				("bats-fg0", 		true, false),
	FG_CRATE			("bats-fg1",		true, false),
	
	BG_DUNGEON			("dungeon-bg0", 	false,true),
	BG_DUNGEON2			("dungeon-bg1",		false,true),
	BG_DUNGEON_SHADOW	("dungeon-bg-sh",	false,false),
	FG_DUNGEON			("dungeon-fg0", 	true, false),
	FG_DUNGEON_PLAT		("dungeon-fg1",     true, false),
	
	BG_STARS			("moon-bg0",		false,false),
	BG_STARS2			("moon-bg1",		false,false),
	BG_STARS3			("moon-bg2",		false,false),
	BG_STARS4			("moon-bg3",		false,false),
	BG_STARS5			("moon-bg4",		false,false),
	BG_STARS6			("moon-bg5",		false,false),
	BG_STARS7			("moon-bg6",		false,false),
	FG_MOON				("moon-fg0",		true, false),
	
	BG_CASTLE			("castle-bg0", 		false,true),
	BG_CASTLE2			("castle-bg1",		false,true),
	BG_CASTLE_SHADOW	("castle-bg-sh",	false,false),
	FG_CASTLE			("castle-fg0", 		true, false),
	
	// Hard mode tiles
	FG_HM_CAVE				("hm-bats-fg0", 		true, 	false),
	FG_HM_DUNGEON			("hm-dungeon-fg0", 		true, 	false),
	FG_RED_PLANET			("red-planet-fg0",      true,    true),
	
	
	FG_HELL				("hell-fg0", 		true, 	false),
	BG_HELL				("hell-bg0", 		false,	true),
	BG_HELL2			("hell-bg1",		false,	true),
	BG_HELL_SHADOW		("hell-bg0-sh",		false,	false),

	FG_CAVE_ALT			("cave-fg0", 		true, 	false),
	BG_CAVE_ALT1		("cave-bg0", 		false,	true),
	BG_CAVE_ALT1_SHADOW	("cave-bg0-sh",		false,	false),
	BG_CAVE_ALT2		("cave-bg1", 		false,	true),
	BG_CAVE_ALT2_SHADOW	("cave-bg1-sh",		false,	false);

	public final String  name;
	public final boolean obstacle;
	public final int     id;
	public final boolean drawShadow;
	
	Palette(String name, boolean obstacle, boolean drawShadow)
	{
		this.name 		= name;
		this.obstacle	= obstacle;
		this.drawShadow = drawShadow;
		
		// Keeps id equal to the index createPallete gives this constant.
		this.id 		= this.ordinal();
	}
	
	/** Creates a array of tiles from the values of the palette. */
	public static Tile[] createPallete()
	{
		Palette[] all = Palette.values();
		Tile[] tiles = new Tile[all.length];
		for(int i = 0; i < tiles.length; i++)
			tiles[i] = new Tile(all[i].name, all[i].obstacle);
		return tiles;
	}
	
}
