/*
 * Loads the sounds, the music track, the texture atlas, two fonts, single regions and the
 * animations into static fields that the rest of the game reads. init must run before any field is
 * read or before randomGib or randomBlood is called, and the atlas must be created before anything
 * that looks up regions in it. Frame-by-frame animations are built from atlas regions named with a
 * numeric suffix. Others are read from .anim files through Animation.fromJsonFile.
 */
package com.caldabex.jumpgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.caldabex.jumpgame.animation.Animation;
import com.caldabex.jumpgame.animation.AnimationFrame;

import java.io.FileNotFoundException;

public class Assets {

    public static TextureAtlas atlas;

    public static Animation standAnim;
    public static Animation walkAnim;
    public static Animation jumpAnim;
    public static Animation batAnim;
    public static Animation grueAnim;
    public static Animation grueEyesAnim;
    public static Animation shroomAnim;
    public static Animation golemAnim;
    public static Animation beetleAnim;
    public static Animation skullAnim;
    public static Animation eyeUpAnim;
    public static Animation eyeDownAnim;
    public static Animation eyeAnim;
    public static Animation spikeyLeftAnim;
    public static Animation spikeyRightAnim;

    public static Animation chaliceAnim;
    public static Animation treasureAnim;
    public static Animation crossAnim;
    public static Animation goldChickenAnim;

    public static Sound splat;
    public static Sound jump;
    public static Sound grueSound;
    public static Sound slash;
    public static Sound blip1;
    public static Sound blip2;
    public static Sound blip3;
    public static Music music;

    public static BitmapFont font;
    public static BitmapFont menuFont;

    /**
     * Pools that randomGib and randomBlood pick from at random; init fills them.
     */
    private static TextureRegion[] gibs;
    private static TextureRegion[] blood;

    public static TextureRegion clawRightOpen;
    public static TextureRegion clawRightClosed;

    public static TextureRegion clawLeftOpen;
    public static TextureRegion clawLeftClosed;
    public static TextureRegion spikes;

    public static Animation spinnerAnim;


    public static void init() {
        splat = Gdx.audio.newSound(Gdx.files.internal("assets/die.wav"));
        jump = Gdx.audio.newSound(Gdx.files.internal("assets/jump.wav"));
        grueSound = Gdx.audio.newSound(Gdx.files.internal("assets/grue.wav"));
        slash = Gdx.audio.newSound(Gdx.files.internal("assets/slash.wav"));
        blip1 = Gdx.audio.newSound(Gdx.files.internal("assets/blip1.wav"));
        blip2 = Gdx.audio.newSound(Gdx.files.internal("assets/blip2.wav"));
        blip3 = Gdx.audio.newSound(Gdx.files.internal("assets/blip3.wav"));

        music = Gdx.audio.newMusic(Gdx.files.internal("assets/nes_loop1v4.ogg"));

        // The atlas has to exist before any loadAnimation, findRegion or font call below, since
        // all of them look up regions in it.
        atlas = new TextureAtlas("assets/packed/game.atlas");

        standAnim = loadAnimation("guystand", 1, 1);
        jumpAnim = loadAnimation("guyjump", 1, 1);
        // Six regions, guywalk0 to guywalk5, each with duration 0.045; the three-argument overload
        // makes them loop.
        walkAnim = loadAnimation("guywalk", 6, 0.045f);
        batAnim = loadAnimation("bat", 6, 0.060f);

        // Gib regions are listed by name because the names don't follow one numeric pattern; this
        // order fixes which index randomGib maps to which region.
        String[] gibNames = {"bone", "gib0", "gib1", "gib2", "gib3"};
        gibs = new TextureRegion[gibNames.length];
        for (int i = 0; i < gibNames.length; i++) {
            gibs[i] = atlas.findRegion(gibNames[i]);
        }

        // Regions blood0, blood1 and blood2.
        blood = new TextureRegion[3];
        for (int i = 0; i < blood.length; i++) {
            blood[i] = atlas.findRegion("blood" + i);
        }

        // The glyph images come from atlas regions, not separate image files; false means the
        // glyphs are not flipped.
        font = new BitmapFont(Gdx.files.internal("assets/font.fnt"), atlas.findRegion("font"), false);
        menuFont = new BitmapFont(Gdx.files.internal("assets/menufont.fnt"), atlas.findRegion("menufont"), false);

        // These can be null if the .anim file is missing, because loadAnimationFromJson returns
        // null on FileNotFoundException.
        grueEyesAnim = loadAnimationFromJson("grue_eyes");
        grueAnim = loadAnimationFromJson("grue");
        shroomAnim = loadAnimation("shroom", 9, 0.05f);

        clawRightOpen = atlas.findRegion("claw_open");
        // Copying before flipping leaves the atlas region, and so clawRightOpen, unflipped;
        // flipping it directly would turn both fields to face left.
        clawLeftOpen = new TextureRegion(clawRightOpen);
        clawLeftOpen.flip(true, false);

        clawRightClosed = atlas.findRegion("claw_closed");
        clawLeftClosed = new TextureRegion(clawRightClosed);
        clawLeftClosed.flip(true, false);

        // Both spikey animations play once instead of looping, over the same regions: left runs
        // frames 3 to 6 and right runs 5 down to 2.
        spikeyLeftAnim = loadAnimation("spikey", new int[]{3, 4, 5, 6}, 0.1f, false);
        spikeyRightAnim = loadAnimation("spikey", new int[]{5, 4, 3, 2}, 0.1f, false);

        beetleAnim = loadAnimation("beetle", 6, 0.075f);
        skullAnim = loadAnimation("skull", 8, 0.1f);
        spinnerAnim = loadAnimation("spinner", 10, 0.06f);

        // eyeUp and eyeDown play a few frames once, while eyeAnim loops through all eight regions,
        // eye0 to eye7.
        eyeUpAnim = loadAnimation("eye", new int[]{6, 5, 4, 3}, 0.1f, false);
        eyeDownAnim = loadAnimation("eye", new int[]{4, 5, 6, 7}, 0.1f, false);
        eyeAnim = loadAnimation("eye", 8, 0.32f);

        chaliceAnim = loadAnimationFromJson("chalice");
        treasureAnim = loadAnimationFromJson("treasure");
        goldChickenAnim = loadAnimationFromJson("gold_chicken");
        crossAnim = loadAnimationFromJson("cross");

        spikes = atlas.findRegion("spike");
    }

    private static Animation loadAnimation(String identifier, int numFrames, float duration) {
        return loadAnimation(identifier, numFrames, duration, true);
    }

    /**
     * Builds numFrames frames from the regions identifier0 to identifier(numFrames-1). The
     * duration is multiplied by 1000 and truncated to an int, so 0.1f gives 100 per frame. A
     * region that findRegion doesn't find comes back null and is stored as is.
     */
    private static Animation loadAnimation(String identifier, int numFrames, float duration, boolean looping) {
        AnimationFrame[] frames = new AnimationFrame[numFrames];
        for (int i = 0; i < numFrames; i++) {
            frames[i] = new AnimationFrame(atlas.findRegion(identifier + i), (int)(duration * 1000));
        }
        return new Animation(frames, looping, 0);
    }

    /**
     * Like the overload above, but regions are picked by the given indices, which may repeat or
     * run backwards, so {5, 4, 3, 2} yields spikey5, spikey4, spikey3, spikey2.
     */
    private static Animation loadAnimation(String identifier, int[] frameIndices, float duration, boolean looping) {
        AnimationFrame[] frames = new AnimationFrame[frameIndices.length];
        for (int i = 0; i < frameIndices.length; i++) {
            frames[i] = new AnimationFrame(atlas.findRegion(identifier + frameIndices[i]), (int)(duration * 1000));
        }
        return new Animation(frames, looping, 0);
    }

    private static Animation loadAnimationFromJson(String name) {
        // handle.file() turns the handle into a plain java.io.File, which is what
        // Animation.fromJsonFile takes.
        FileHandle handle = Gdx.files.internal("assets/animation/" + name + ".anim");
        try {
            return Animation.fromJsonFile(handle.file());
        } catch (FileNotFoundException e) {
            // Failure is only reported; the caller gets null and the matching static field stays
            // null.
            System.err.println("Error loading animation: " + name);
            e.printStackTrace();
        }
        return null;
    }

    public static TextureRegion randomGib() {
        // Math.random() lies in [0, 1), so with five gibs the product stays below 5 and the cast
        // gives an index from 0 to 4. gibs is null until init has run.
        return gibs[(int) (Math.random() * gibs.length)];
    }

    public static TextureRegion randomBlood() {
        // The same scaling over three regions gives index 0, 1 or 2.
        return blood[(int) (Math.random() * blood.length)];
    }
}
