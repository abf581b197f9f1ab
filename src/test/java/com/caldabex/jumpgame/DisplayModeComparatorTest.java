/*
 * Sorts a list of display modes with DisplayModeComparator and checks the exact order through
 * their string forms, then checks that two equal modes compare as zero.
 */
package com.caldabex.jumpgame;

import static org.junit.Assert.*;

import com.badlogic.gdx.Graphics.DisplayMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * J20: display modes sort by height, then richest bits per pixel and refresh rate first.
 */
public class DisplayModeComparatorTest {

    /**
     * Width is always four thirds of height, so 768 gives 1024 and only height, refresh rate and
     * bits per pixel tell the modes apart.
     */
    private static DisplayMode mode(int height, int refreshRate, int bitsPerPixel) {
        return new DisplayMode(height * 4 / 3, height, refreshRate, bitsPerPixel) {
            @Override
            public String toString() {
                // Prints height, bits per pixel and refresh rate, which is not the order of the
                // mode() arguments.
                return height + "/" + bitsPerPixel + "/" + refreshRate;
            }
        };
    }

    @Test
    public void ordersByHeightThenRichestFirst() {
        List<DisplayMode> modes = new ArrayList<DisplayMode>(Arrays.asList(
                mode(768, 60, 16), mode(600, 60, 32), mode(768, 75, 32), mode(768, 60, 32), mode(480, 60, 16)));
        modes.sort(new DisplayModeComparator());
        // Among the three 768 modes, 32 bits beat 16 first, and then 75 Hz beats 60 Hz.
        assertEquals("[480/16/60, 600/32/60, 768/32/75, 768/32/60, 768/16/60]", modes.toString());
        assertEquals(0, new DisplayModeComparator().compare(mode(600, 60, 32), mode(600, 60, 32)));
    }
}
