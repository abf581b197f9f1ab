/*
 * Each game mode pairs a menu label, a welcome line and a SaveKey for marking it completed with
 * its own createWorld, which builds the mode's World through a WorldGenerationSystem method.
 * Adding a mode means adding a constant with its two texts, a key and a createWorld override.
 */
package com.caldabex.jumpgame;

import com.caldabex.jumpgame.savedgame.SaveKey;
import com.caldabex.jumpgame.system.WorldGenerationSystem;

public enum GameMode {

    BATS("Bat Cave", "I hate bats!", SaveKey.BAT_CAVE) {

        @Override
        public World createWorld() {
            return WorldGenerationSystem.createBatsWorld();
        }
    },

    DUNGEON("Dungeon", "Watch out for the Grue!", SaveKey.DUNGEON) {

        @Override
        public World createWorld() {
            return WorldGenerationSystem.createDungeonWorld();
        }
    },

    MOON("To the Moon", "How high can you go?", SaveKey.TO_THE_MOON) {

        @Override
        public World createWorld() {
            return WorldGenerationSystem.createMoonWorld();
        }
    },

    ADVENTURE("Adventure", "Are you sure you're ready for this?", SaveKey.ADVENTURE) {

        @Override
        public World createWorld() {
            return WorldGenerationSystem.createAdventureWorld();
        }
    },

    HARD_MODE("Hard Mode", "Prepare to meet your destiny! Mwahahaha...", SaveKey.HARD_MODE) {

        @Override
        public World createWorld() {
            return WorldGenerationSystem.createHardModeWorld();
        }
    },

    /**
     * TEST has no completedKey, so code that reads completedKey must handle null.
     */
    TEST("Test", "Testing 1 2 3", null) {

        @Override
        public World createWorld() {
            return WorldGenerationSystem.createTestWorld();
        }
    };

    public final String menuText;
    public final String welcomeText;
    public final SaveKey completedKey;

    private GameMode(String menuText, String welcomeText, SaveKey completedKey) {
        this.menuText = menuText;
        this.welcomeText = welcomeText;
        this.completedKey = completedKey;
    }

    /**
     * Declared abstract, so each constant has to supply its own builder; callers just call
     * createWorld on the chosen mode and get whatever its generator returns.
     */
    public abstract World createWorld();
}
