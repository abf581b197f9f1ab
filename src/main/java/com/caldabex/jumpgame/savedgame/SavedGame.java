/*
 * Keeps saved progress as strings in a static map keyed by SaveKey, held in a local file encrypted
 * with jasypt's BasicTextEncryptor. init() must run before the getters. It loads the file, or
 * writes one holding the defaults if none exists. Every put updates the map and then rewrites the
 * whole file. The unlock rules are derived from which levels have a score other than -1.
 */
package com.caldabex.jumpgame.savedgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Properties;

import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.jasypt.util.text.BasicTextEncryptor;

public class SavedGame {

	private static String FILENAME = "state.dat";

	private static String PASSWORD = "SAVE_PASSWORD_PLACEHOLDER";

	/**
	 * Holds only the keys that were loaded or put. Any key missing here falls back to its default
	 * in getString.
	 */
	private static HashMap<SaveKey, String> values = new HashMap<SaveKey, String>();

	/**
	 * When no file exists, the defaults are written so that later runs take the load path.
	 */
	public static void init() {
		FileHandle f = Gdx.files.local(FILENAME);
		if (f.exists()) {
			loadState();
		} else {
			saveState();
		}
	}
	
	public static boolean getCompletedBatCave() {
		return getInt(SaveKey.BAT_CAVE) != -1;
	}
	
	public static boolean getCompletedDungeon() {
		return getInt(SaveKey.DUNGEON) != -1;
	}
	public static boolean getCompletedToTheMoon() {
		return getInt(SaveKey.TO_THE_MOON) != -1;
	}
	public static boolean getCompletedAdventure() {
		return getInt(SaveKey.ADVENTURE) != -1;
	}
	
	/**
	 * Finishing either bat cave or dungeon unlocks the moon.
	 */
	public static boolean unlockedToTheMoon() {
		return (getCompletedBatCave() || getCompletedDungeon());
	}
	/**
	 * Counts how many of the first three levels are finished. With bat cave and moon done, the
	 * count is 1+0+1 = 2, so adventure is unlocked.
	 */
	public static boolean unlockedAdventure() {
		return ((getCompletedBatCave() ? 1 : 0)
				+ (getCompletedDungeon() ? 1 : 0)
				+ (getCompletedToTheMoon() ? 1 : 0)
			) >= 2;
	}
	public static boolean unlockedHardMode() {
		return getCompletedAdventure();
	}
	

	public static boolean getBoolean(SaveKey entry) {
		return getString(entry).equals("true");
	}

	/**
	 * The value is parsed with Integer.parseInt, which throws NumberFormatException for a stored
	 * value that is not an integer.
	 */
	public static int getInt(SaveKey entry) {
		return Integer.parseInt(getString(entry));
	}

	private static String getString(SaveKey entry) {
		String value = values.get(entry);
		if (value == null) {
			value = entry.defaultValue;
		}
		return value;
	}

	public static void putBoolean(SaveKey entry, boolean value) {
		values.put(entry, value ? "true" : "false");
		saveState();
	}

	public static void putInt(SaveKey entry, int value) {
		values.put(entry, Integer.toString(value));
		saveState();
	}

	/**
	 * Writes every key, including those still at default, as one "NAME=value" line each. This is
	 * the format that Properties.load reads back in loadState. The file is overwritten, not
	 * appended to.
	 */
	private static void saveState() {
		FileHandle f = Gdx.files.local(FILENAME);
		System.out.println("Saving state to " + f.file().getAbsolutePath());
		StringBuilder out = new StringBuilder();

		for (SaveKey entry : SaveKey.values()) {
			out.append(entry.name());
			out.append('=');
			out.append(getString(entry));
			out.append('\n');
		}
		BasicTextEncryptor encryptor = new BasicTextEncryptor();
		encryptor.setPassword(PASSWORD);
		f.writeString(encryptor.encrypt(out.toString()), false);
	}

	private static void loadState() {
		FileHandle f = Gdx.files.local(FILENAME);
		System.out.println("Loading state " + f.file().getAbsolutePath());
		String encrypted = f.readString();
		BasicTextEncryptor encryptor = new BasicTextEncryptor();
		encryptor.setPassword(PASSWORD);
		Properties p = new Properties();
		try {
			// Decryption throws if the content was not written with this password, such as a
			// corrupted or truncated file.
			String decrypted = encryptor.decrypt(encrypted);
			System.out.println(decrypted);
			p.load(new StringReader(decrypted));
		} catch (IOException | EncryptionOperationNotPossibleException e) {
			System.err.println("Could not load state!");
			e.printStackTrace();
			// On a decryption or parse failure the in-memory values stay as they were, so the
			// getters return defaults.
			return;
		}
		System.out.println(p);
		for (SaveKey entry : SaveKey.values()) {
			// A key absent from the file takes its enum default, so keys added later still read as
			// not completed.
			String value = p.getProperty(entry.name(), entry.defaultValue);
			values.put(entry, value);
		}
	}
}
