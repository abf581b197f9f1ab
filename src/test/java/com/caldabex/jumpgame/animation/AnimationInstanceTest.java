/*
 * Builds three-frame animations with 100 ms frames and null images, then feeds update rising times
 * and checks the frame each one lands on. Times count from the first update(0). A frame changes
 * only once the time has gone past its boundary, so 100 still shows frame 0.
 */
package com.caldabex.jumpgame.animation;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Frames advance by their delays, catching up over long gaps; a looping animation wraps to its loop
 * frame and any other stops on its last frame.
 */
public class AnimationInstanceTest {

    private static AnimationInstance instance(boolean loop, int loopFrame) {
        AnimationFrame[] frames = {new AnimationFrame(null, 100), new AnimationFrame(null, 100), new AnimationFrame(null, 100)};
        return new Animation(frames, loop, loopFrame).createInstance();
    }

    @Test
    public void loopingWrapsToTheLoopFrameAndCatchesUp() {
        AnimationInstance anim = instance(true, 1);
        // Trace with loop frame 1: frames span 0-100, 100-200 and 200-300, then the animation
        // wraps to frame 1 for 300-400 and frame 2 for 400-500. That gives 1 at 150, 1 at 350 and
        // 2 at 450.
        anim.update(0);
        assertEquals(0, anim.frame);
        anim.update(100);
        assertEquals(0, anim.frame);
        anim.update(150);
        assertEquals(1, anim.frame);
        anim.update(350);
        assertEquals(1, anim.frame);
        anim.update(450);
        assertEquals(2, anim.frame);
    }

    @Test
    public void nonLoopingStopsOnItsLastFrame() {
        AnimationInstance anim = instance(false, 0);
        anim.update(0);
        // At 250 the third frame is reached; with no loop it stays there however late the next
        // update comes.
        anim.update(250);
        assertEquals(2, anim.frame);
        anim.update(5000);
        assertEquals(2, anim.frame);

        AnimationInstance late = instance(false, 0);
        late.update(0);
        late.update(5000);
        assertEquals(2, late.frame);
        assertNull(late.getCurrentFrame());
    }
}
