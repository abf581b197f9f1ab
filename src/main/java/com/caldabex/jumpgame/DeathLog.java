/*
 * Appends a timestamped line to rip.log in local storage for each new game, death and win. The
 * file is opened lazily on the first log call and stays open; each line is flushed at once, so it
 * is on disk even if the game stops abruptly.
 */
package com.caldabex.jumpgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.caldabex.jumpgame.thing.ThingType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class DeathLog {

    private static final String FILENAME = "rip.log";

    private static boolean initialised = false;

    private static FileWriter writer;

    private static void init() {
        if (initialised) {
            return;
        }

        // This is set before the open is tried, so a failed open is not retried and later log
        // calls write nothing because writer stays null.
        initialised = true;

        FileHandle handle = Gdx.files.local(FILENAME);
        File f = handle.file();
        System.out.println("Creating death log: " + f.getAbsolutePath());
        try {
            // true opens the file in append mode, keeping entries from earlier runs.
            writer = new FileWriter(f, true);
        } catch (IOException e) {
            System.err.println("Error creating death log");
            e.printStackTrace();
        }
    }

    private static void log(String text) {
        init();

        if (writer != null) {
            try {
                // Each line starts with Date's toString, so a death reads as the date followed by
                // Killed by, the killer and [40%] for a percent of 40.
                writer.write(new Date() + " " + text + "\n");
                writer.flush();
            } catch (IOException e) {
                System.err.println("Error writing to death log");
                e.printStackTrace();
            }
        }
    }

    public static void logNewGame(GameMode mode) {
        log("----------------------------------");
        log("Started game: " + mode);
    }

    public static void logDeath(ThingType killer, int percent) {
        log("Killed by " + killer + " [" + percent + "%]");
    }

    public static void logWin(int deaths) {
        log("Won after " + deaths + " deaths!");
    }

    public static void close() {
        // The writer only exists once something has been logged successfully
        if (writer == null) {
            return;
        }
        try {
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
