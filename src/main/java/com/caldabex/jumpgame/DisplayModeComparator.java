/*
 * Sorts display modes by ascending height; among modes of equal height, higher bitsPerPixel comes
 * first, then higher refreshRate.
 */
package com.caldabex.jumpgame;

import com.badlogic.gdx.Graphics;

import java.util.Comparator;

public class DisplayModeComparator implements Comparator<Graphics.DisplayMode> {

        @Override
        public int compare(Graphics.DisplayMode first, Graphics.DisplayMode second) {
            if (first.height > second.height) {
                return 1;
            } else if (first.height < second.height) {
                return -1;
            } else {
                // The operands are swapped from here on, so a 32-bit mode sorts before a 16-bit
                // mode of the same height, and 60 Hz sorts before 30 Hz.
                if (second.bitsPerPixel > first.bitsPerPixel) {
                    return 1;
                } else if (second.bitsPerPixel < first.bitsPerPixel) {
                    return -1;
                } else {
                    if (second.refreshRate > first.refreshRate) {
                        return 1;
                    } else if (second.refreshRate < first.refreshRate) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        }
    }
