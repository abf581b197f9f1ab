/*
 * Contract for building map rows yMin to yMax and supplying tile ids.
 */
package com.caldabex.jumpgame.generator;

import com.caldabex.jumpgame.World;

public interface SectionGenerator 
{
	public int getForegroundTile();
	public int getBackgroundTile();
	public int getShadowTile();
	
	public void buildSection(World world, int yMin, int yMax);
}
