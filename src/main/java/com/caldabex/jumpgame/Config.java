/*
 * Keeps two user settings, music on or off and full screen, as strings in a map backed by
 * config.properties in local storage. init must run first: it reads the file if it exists and
 * otherwise writes it out with defaults. Each setter changes the map and then rewrites the whole
 * file. Getters fall back to an entry's default when the map has no value, as happens after a
 * failed load.
 */
package com.caldabex.jumpgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.caldabex.jumpgame.system.RenderingSystem;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Properties;

public class Config {

    private static final String FILENAME = "config.properties";

    private static HashMap<ConfigEntry, String> values = new HashMap<ConfigEntry, String>();

    public static void init() {
        FileHandle f = Gdx.files.local(FILENAME);
        if (f.exists()) {
            loadConfig();
        } else {
            saveConfig();
        }
    }

    public static boolean getPlayMusic() {
        return getBoolean(ConfigEntry.PLAY_MUSIC);
    }

    public static void setPlayMusic(boolean value) {
        putBoolean(ConfigEntry.PLAY_MUSIC, value);
    }

    public static boolean getFullScreen() {
        return getBoolean(ConfigEntry.FULL_SCREEN);
    }

    public static void setFullScreen(boolean value) {
        putBoolean(ConfigEntry.FULL_SCREEN, value);
    }

    private static boolean getBoolean(ConfigEntry entry) {
        // Only the exact lowercase string true counts as true; True or yes in the file reads as
        // false.
        return getString(entry).equals("true");
    }

    private static String getString(ConfigEntry entry) {
        String value = values.get(entry);
        if (value == null) {
            value = entry.defaultValue;
        }
        return value;
    }

    private static void putBoolean(ConfigEntry entry, boolean value) {
        // The file is rewritten on each change, so changing two settings in a row writes it twice.
        values.put(entry, value ? "true" : "false");
        saveConfig();
    }

    private static void saveConfig() {
        FileHandle f = Gdx.files.local(FILENAME);
        System.out.println("Saving config to " + f.file().getAbsolutePath());

        // false overwrites instead of appending. Each entry is written as property=value on its
        // own line, the format Properties.load reads back.
        Writer out = f.writer(false);
        try {
            for (ConfigEntry entry : ConfigEntry.values()) {
                out.write(entry.property);
                out.write('=');
                // getString supplies the default for any entry not yet in the map, so the first
                // save writes playmusic=true and fullscreen=false.
                out.write(getString(entry));
                out.write('\n');
            }
            out.close();
        } catch (IOException e) {
            String error = "Error saving config to " + f.file().getAbsolutePath();
            System.err.println(error);
            RenderingSystem.showText(error, 5000);
            e.printStackTrace();
        }
    }

    private static void loadConfig() {
        FileHandle f = Gdx.files.local(FILENAME);
        System.out.println("Loading config " + f.file().getAbsolutePath());

        Properties p = new Properties();
        try (Reader reader = f.reader()) {
            p.load(reader);
        } catch (IOException e) {
            String error = "Error reading config from " + f.file().getAbsolutePath();
            System.err.println(error);
            RenderingSystem.showText(error, 5000);
            e.printStackTrace();
            // Returning early leaves the map as it was, so getters keep falling back to defaults.
            return;
        }

        for (ConfigEntry entry : ConfigEntry.values()) {
            // A property missing from the file takes the entry's default, and keys that match no
            // entry are ignored.
            String value = p.getProperty(entry.property, entry.defaultValue);
            values.put(entry, value);
        }
    }

    /**
     * property is the key used in the file; defaultValue is used when the file or the map lacks
     * it.
     */
    private static enum ConfigEntry {
        PLAY_MUSIC("playmusic", "true"),
        FULL_SCREEN("fullscreen", "false");

        public final String property;
        public final String defaultValue;

        private ConfigEntry(String property, String defaultValue) {
            this.property = property;
            this.defaultValue = defaultValue;
        }
    }
}
