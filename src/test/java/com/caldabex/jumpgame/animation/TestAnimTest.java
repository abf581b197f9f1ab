/*
 * Captures what TestAnim.main prints by swapping System.out for a UTF-8 buffer. It checks the
 * text's opening, then parses it with Json into an AnimationDef: fourteen frames named grue0 to
 * grue13, each with a delay of 100, looping from frame 0. Finally it compares the trimmed text
 * with assets/animation/grue.anim under the basedir system property.
 */
package com.caldabex.jumpgame.animation;

import static org.junit.Assert.*;

import com.caldabex.jumpgame.Json;
import com.caldabex.jumpgame.animation.json.AnimationDef;
import com.caldabex.jumpgame.animation.json.TestAnim;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * J18: TestAnim prints a looping 14-frame grue animation, the form that grue.anim ships in.
 */
public class TestAnimTest {

    @Test
    public void printsTheGrueAnimation() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The finally block restores the real System.out even if main throws, so later output is
        // not swallowed.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            TestAnim.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String json = printed.toString("UTF-8");
        // The prefix fixes the layout, tab indents with image as the first key of the first frame,
        // which the parsed comparison alone would not catch.
        assertTrue(json.startsWith("{\n\t\"frames\": [\n\t\t{\n\t\t\t\"image\": \"grue0\","));
        AnimationDef def = Json.fromJson(json, AnimationDef.class);
        assertEquals(14, def.frames.length);
        for (int i = 0; i < 14; i++) {
            assertEquals("grue" + i, def.frames[i].image);
            assertEquals(100, def.frames[i].delay);
        }
        assertTrue(def.loop);
        assertEquals(0, def.loopFrame);
        // basedir must be set; with a null first part Paths.get throws a NullPointerException.
        String shipped = new String(Files.readAllBytes(Paths.get(System.getProperty("basedir"), "assets/animation/grue.anim")), "UTF-8");
        assertEquals(json.trim(), shipped.trim());
    }
}
