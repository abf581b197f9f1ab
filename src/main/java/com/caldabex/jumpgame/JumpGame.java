/*
 * Runs the whole game as a libGDX application listener, keeping every screen and the current world
 * in static fields that menus and other code change through the static show, close, pause and
 * start methods. On create it reads the desktop display mode, config and saved game, then sets the
 * window mode, hides the cursor, loads assets, builds a menu world and opens the main menu. Each
 * render call first spaces and caps the frame time, then polls input. The first active screen,
 * checked in the order credits, help, options, main menu, pause, handles input and draws over a
 * world that does not update. Only when none is active do the systems advance the world in a fixed
 * order.
 */
package com.caldabex.jumpgame;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.caldabex.jumpgame.credits.Credits;
import com.caldabex.jumpgame.input.ControlScheme;
import com.caldabex.jumpgame.input.ControllerInput;
import com.caldabex.jumpgame.input.KeyboardInput;
import com.caldabex.jumpgame.menu.MainMenu;
import com.caldabex.jumpgame.menu.Menu;
import com.caldabex.jumpgame.menu.OptionsMenu;
import com.caldabex.jumpgame.menu.PauseMenu;
import com.caldabex.jumpgame.savedgame.SavedGame;
import com.caldabex.jumpgame.system.AnimationSystem;
import com.caldabex.jumpgame.system.CrawlerSystem;
import com.caldabex.jumpgame.system.FollowerSystem;
import com.caldabex.jumpgame.system.GrueSpawningSystem;
import com.caldabex.jumpgame.system.HoverRoundPointSystem;
import com.caldabex.jumpgame.system.PhysicsSystem;
import com.caldabex.jumpgame.system.RenderingSystem;
import com.caldabex.jumpgame.system.SliderSystem;
import com.caldabex.jumpgame.system.SpikesSystem;
import com.caldabex.jumpgame.system.ThingCollisionSystem;
import com.caldabex.jumpgame.system.UserInputSystem;
import com.caldabex.jumpgame.system.WorldGenerationSystem;

import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Cursor;
import org.lwjgl.input.Mouse;

/**
 * Main class - controls the app
 */
public class JumpGame implements ApplicationListener {
	/**
	 * Time of the previous frame, reset at the end of each render call and used to compute the
	 * next time step.
	 */
	private static long lastFrame = Clock.getTime();
	
	/**
	 * Current world: replaced by createWorld and createGameOverWorld, and set first in create, so
	 * pauseGame and getProgress depend on create having run.
	 */
	private static World world;
	private static Menu mainMenu = new MainMenu();
	private static Menu pauseMenu = new PauseMenu();
	private static Menu optionsMenu = new OptionsMenu();
	private static Credits credits = new Credits();
	private static HelpScreen helpScreen = new HelpScreen();
	/**
	 * Must be set before startGame or createWorld, which calls gameMode.createWorld() on it.
	 */
	public static GameMode gameMode = null;
	private static Graphics.DisplayMode displayMode;
	
	/**
	 * createWorld picks a message with deaths - 1, so one death shows the first entry and three
	 * deaths show "Be more careful this time!".
	 */
	private static final String[] restartMessages = {"Try again. Good luck!",
															   "You can do better!",
															   "I think you can do it this time!",
															   "Be more careful this time!",
															   "I'm sure you can do it!",
															   "That was close",
															   "That wasn't your fault!",
															   "Come on, you can do it!",
															   "You don't seem to be getting any better",
															   "Practice makes perfect...",
															   "Try harder this time!",
															   "Are you even trying?",
															   "You suck!",
															   "OMFG uninstall game now!",
															   "Come on!",
															   "I believe in you!",
															   "Give up already!",
															   "Just one more go...",
															   "What are you doing?",
															   "Please stop doing this to yourself!",
															   "Y u no listen?",
															   "Does your mum know how much you suck?",
															   "Do you suck as much at life as you do at games?",
															   "Go and eat a cake instead!",
															   "Do these messages inspire you?",
															   "You will win this time!",
															   "Why are you still playing?",
															   "The game hates you!",
															   "How long do I have to put up with this?",
															   "Maybe you should go and clean up or something?",
															   "If you haven't done it yet, do you really think you will do it now?",
															   "I'm losing the will to live here...",
															   "WORST PLAYER EVER!",
															   "Maybe you should play tiddlywinks instead?",
															   "Give up!",
															   "How is it possible to be this bad?"
															   };
	/**
	 * Read by createWorld to choose the start message, and reset to zero by showMainMenu so the
	 * next game opens with the welcome text.
	 */
	public static int deaths = 0;
	public static long allowRestart;
	
	/**
	 * Shows the options menu.
	 */
	public static void showOptionsMenu() {
		optionsMenu.setActive(true);
	}
	
	/**
	 * Close the options menu.
	 */
	public static void closeOptionsMenu() {
		optionsMenu.setActive(false);
	}

	/**
	 * Show the Credits screen
	 * @param message
	 */
	public static void showCredits(String message) {
		credits.message = message;
		credits.active = true;
	}
	
	/**
	 * Close the Credits screen
	 */
	public static void closeCredits() {
		credits.active = false;
	}

	/**
	 * Show the Help screen.
	 */
	public static void showHelp() {
		helpScreen.active = true;
	}

	/**
	 * Close the Help screen.
	 */
	public static void closeHelp() {
		helpScreen.active = false;
	}

	/**
	 * Close the pause menu.
	 */
	public static void unPauseGame() {
		pauseMenu.setActive(false);
		// The music resumes only if the config allows it; with music turned off, playMusic(false)
		// stops the paused track.
		playMusic(Config.getPlayMusic());
	}

	/**
	 * Display the pause menu when playing.
	 */
	public static void pauseGame() {
		// Once the world is won the pause menu is not opened.
		if (world.won) return;
		pauseMenu.setActive(true);
		// Each time the pause menu opens, its selection returns to the first item.
		pauseMenu.setSelected(0);
		Assets.blip2.play();
		// The music is paused rather than stopped, so a later play() in playMusic continues the
		// same track.
		if (Assets.music.isPlaying()) {
			Assets.music.pause();
		}
	}

	/**
	 * Start the game with the currently set game mode.
	 */
	public static void startGame() {
		mainMenu.setActive(false);
		pauseMenu.setActive(false);
		createWorld();
		DeathLog.logNewGame(gameMode);
	}
	
	/**
	 * Create a new world for the current game mode and show a start message.
	 */
	public static void createWorld() {
		playMusic(Config.getPlayMusic());
		world = gameMode.createWorld();
		// With deaths at zero the game's welcome text shows; up to the array length a restart
		// message shows; past that the death count is shown, e.g. "You have died 40 times" for 40
		// deaths.
		if (deaths == 0) {
			RenderingSystem.showText(gameMode.welcomeText, 5000);
		} else if (deaths <= restartMessages.length) {
			RenderingSystem.showText(restartMessages[deaths - 1], 5000);
		} else {
			RenderingSystem.showText("You have died " + deaths + " times", 5000);
		}
	}
	
	/**
	 * Create the world to be rendered as a background for completing the game.
	 * @param hardMode
	 */
	public static void createGameOverWorld(boolean hardMode) {
		playMusic(Config.getPlayMusic());
		if (hardMode) {
			world = WorldGenerationSystem.createHardModeCompletedWorld();
		} else {
			world = WorldGenerationSystem.createCompletedWorld();
		}
	}
	
	/**
	 * Show the main menu, reset the death count and pause the music.
	 */
	public static void showMainMenu() {
		mainMenu.setActive(true);
		pauseMenu.setActive(false);
		deaths = 0;
		Assets.blip2.play();
		if (Assets.music.isPlaying()) {
			Assets.music.pause();
		}
	}
	
	/**
	 * Start or stop the soundtrack.
	 * @param playing
	 */
	public static void playMusic(boolean playing) {
		Music music = Assets.music;
		if (playing) {
			// The check keeps a track that is already playing from being restarted by repeated
			// calls.
			if (!music.isPlaying()) {
				music.setLooping(true);
				music.setVolume(1f);
				music.play();
				System.out.println("Music started");
			}
		} else {
			if (music.isPlaying()) {
				music.stop();
				System.out.println("Music stopped");
			}
		}
	}
	
	/**
	 * Change between full screen and windowed mode
	 * @param fullScreen
	 */
	public static void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			Graphics.DisplayMode mode = Gdx.graphics.getDesktopDisplayMode();
			System.out.println("Going fullscreen (" + mode + ")");
			Gdx.graphics.setDisplayMode(mode);
		} else {
			System.out.println("Windowed mode");
			// Finds the largest whole multiple of the base height that is strictly below the
			// desktop height. If SCREEN_HEIGHT were 240 on a 1080-high desktop, the loop stops at
			// 5 (1200 >= 1080) and the decrement gives 4, a 960-high window. A 960-high desktop
			// also ends at 3, because the loop stops on equality. This branch needs displayMode to
			// be set first, which create does.
			int scale = 1;
			while (Constants.SCREEN_HEIGHT * scale < displayMode.height) {
				scale++;
			}
			if (scale > 1) {
				scale--;
			}
			Gdx.graphics.setDisplayMode(Constants.SCREEN_WIDTH * scale, Constants.SCREEN_HEIGHT * scale, false);
		}
	}
	
	@Override
	public void create() {
		// This must come before setFullScreen, whose windowed branch reads displayMode;
		// Config.init also has to run first, because the window mode comes from
		// Config.getFullScreen.
		displayMode = LwjglApplicationConfiguration.getDesktopDisplayMode();
		System.out.println("Resolution is " + displayMode);
		Config.init();
		SavedGame.init();

		setFullScreen(Config.getFullScreen());

		hideCursor();

		Assets.init();
		world = WorldGenerationSystem.createMenuWorld();
		mainMenu.setActive(true);
	}

	private static void hideCursor() {
		// The 256 ints match the pixels of the 16x16 cursor, which has its hotspot at (1, 1) and a
		// single image. On failure the error is only logged and the game goes on with the system
		// cursor.
		IntBuffer buf = BufferUtils.createIntBuffer(256);
		try {
			Cursor cursor = new Cursor(16, 16, 1, 1, 1, buf, null);
			Mouse.setNativeCursor(cursor);
		} catch (LWJGLException e) {
			System.err.println("Error setting native cursor");
			e.printStackTrace();
		}
	}

	public static float getProgress() {
		float y = world.getPlayer().getY();
		float yMax = world.getMap().getHeight() * world.getMap().getTileHeight();
		// The factor 103 rather than 100 lets the shown progress reach 100% before the top of the
		// map. At y = 100/103 of the map height, about 97%, the result is already 100, and
		// anything higher is clamped.
		float percent = 103f * y / yMax;
		// clamp at 100%
		if (percent > 100f)
			percent = 100f;
		return percent;
	}

	@Override
	public void resize(int width, int height) {
		RenderingSystem.resize(width, height);
	}

	@Override
	public void render() {
		// Keeps at least 10 ms between frames by sleeping off the rest of the gap. An interrupted
		// sleep is ignored, and the time is read again afterwards so dt stays accurate.
		long now = System.currentTimeMillis();
		long dt = now - lastFrame;
		if (dt < 10) {
			try {
				Thread.sleep(10 - dt);
			} catch (InterruptedException e) {
			}
			now = System.currentTimeMillis();
			dt = now - lastFrame;
		}
		// cap the time step when lagging
		if (dt > 60) {
			System.out.println("dt is too big: " + dt);
			// A 250 ms stall is passed on as a 60 ms step, so physics never takes one huge step.
			dt = 60;
		}

		// Input is polled once per frame, before any screen or system reads it.
		KeyboardInput.update();
		ControllerInput.update();

		// The order of this chain sets priority: options comes before the main menu, so an options
		// menu opened from the main menu takes over while the main menu stays active underneath.
		if (credits.active) {
			if (ControlScheme.exitInfoScreenPressed()) {
				closeCredits();
			}
			RenderingSystem.drawFrame(world, false);
			RenderingSystem.renderCredits(credits);
		} else if (helpScreen.active) {
			if (ControlScheme.exitInfoScreenPressed()) {
				closeHelp();
			}
			RenderingSystem.drawFrame(world, false);
			RenderingSystem.renderInfo(helpScreen);
		} else if (optionsMenu.isActive()) {
			optionsMenu.handleInput();
			RenderingSystem.drawFrame(world, false);
			RenderingSystem.renderMenu(optionsMenu);
		} else if (mainMenu.isActive()) {
			mainMenu.handleInput();
			RenderingSystem.drawFrame(world, false);
			RenderingSystem.renderMenu(mainMenu);
		} else if (pauseMenu.isActive()) {
			pauseMenu.handleInput();
			RenderingSystem.drawFrame(world, false);
			RenderingSystem.renderMenu(pauseMenu);
		} else {
			// The clock advances first so the systems see this frame's time. Expired things are
			// removed after every update and before animation and drawing, so nothing expired is
			// drawn.
			Clock.update(dt);
			UserInputSystem.update(world, dt);
			SpikesSystem.update(world);
			PhysicsSystem.update(world, dt);
			ThingCollisionSystem.update(world, dt);
			GrueSpawningSystem.update(world);
			FollowerSystem.update(world, dt);
			CrawlerSystem.update(world);
			SliderSystem.update(world);
			HoverRoundPointSystem.update(world);
			world.removeExpiredThings();
			AnimationSystem.update(world, dt);
			RenderingSystem.drawFrame(world);
		}
		// lastFrame takes the time read before this frame's work, so the next dt also counts the
		// update and drawing time.
		lastFrame = now;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Closes the death log that startGame writes to through DeathLog.logNewGame.
		DeathLog.close();
	}
}
