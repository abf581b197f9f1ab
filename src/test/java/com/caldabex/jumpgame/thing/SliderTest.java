/*
 * Gives a Slider different values on each side and checks that flip swaps speeds and waits between
 * left and right. It also moves the pending time 42 from nextSlideRight to nextSlideLeft, leaving
 * -1, and turns direction to RIGHT. A second flip puts speeds and the pending time back and turns
 * it LEFT.
 */
package com.caldabex.jumpgame.thing;

import static org.junit.Assert.*;

import com.caldabex.jumpgame.Direction;
import com.caldabex.jumpgame.thing.component.Slider;

import org.junit.Test;

public class SliderTest {

    @Test
    public void flipSwapsEverySideAndTurns() {
        Slider s = new Slider();
        s.leftSpeed = 0.035f;
        s.rightSpeed = 0.225f;
        s.waitAfterLeft = 100;
        s.waitAfterRight = 500;
        s.nextSlideRight = 42;
        s.flip();
        assertEquals(0.225f, s.leftSpeed, 0f);
        assertEquals(0.035f, s.rightSpeed, 0f);
        assertEquals(500, s.waitAfterLeft);
        assertEquals(100, s.waitAfterRight);
        assertEquals(42, s.nextSlideLeft);
        assertEquals(-1, s.nextSlideRight);
        assertEquals(Direction.RIGHT, s.direction);
        s.flip();
        assertEquals(0.035f, s.leftSpeed, 0f);
        assertEquals(42, s.nextSlideRight);
        assertEquals(Direction.LEFT, s.direction);
    }
}
