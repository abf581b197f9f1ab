package com.caldabex.jumpgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.caldabex.jumpgame.menu.Menu;
import com.caldabex.jumpgame.savedgame.SaveKey;
import com.caldabex.jumpgame.savedgame.SavedGame;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

/**
 * Runs the real game on the LWJGL backend, one application per test JVM (surefire forks a JVM per
 * test class). Test code runs on the game thread through Gdx.app.postRunnable, and keys are held
 * down through Gdx.input, which KeyboardInput polls each frame.
 */
public class GameHarness {

    private static final long TIMEOUT_MS = 60000;
    private static final Set<Integer> held = ConcurrentHashMap.newKeySet();
    private static Thread gameThread;

    /**
     * Starts the game in the surefire working directory, with assets/ linked from the project
     * root and without the files a run leaves, so that create() sees a first run. Files given in
     * pairs of name and content are written first, as an earlier run would have left them.
     */
    public static synchronized void start(String... files) throws Exception {
        if (gameThread != null) return;
        Path assets = Paths.get("assets");
        if (!Files.exists(assets)) {
            Files.createSymbolicLink(assets, Paths.get(System.getProperty("basedir", ".."), "assets").toAbsolutePath());
        }
        for (String name : new String[] {"config.properties", "state.dat", "rip.log"}) {
            Files.deleteIfExists(Paths.get(name));
        }
        for (int i = 0; i < files.length; i += 2) {
            Files.write(Paths.get(files[i]), files[i + 1].getBytes("UTF-8"));
        }
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = "Jump Game";
        config.width = 160;
        config.height = 240;
        config.forceExit = false;
        new LwjglApplication(new JumpGame(), config);
        gameThread = onGame(() -> {
            final Input real = Gdx.input;
            Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class},
                    (proxy, method, args) -> method.getName().equals("isKeyPressed") && held.contains(args[0])
                            ? Boolean.TRUE : method.invoke(real, args));
            return Thread.currentThread();
        });
    }

    /**
     * Runs the call on the game thread before the next frame and returns its result.
     */
    public static <T> T onGame(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<T>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            try {
                return result.get(100, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (gameThread != null && !gameThread.isAlive()) throw new IllegalStateException("the game thread has ended");
                if (System.currentTimeMillis() > end) throw e;
            } catch (java.util.concurrent.ExecutionException e) {
                if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
                throw e;
            }
        }
    }

    public static void run(Runnable action) throws Exception {
        onGame(() -> {
            action.run();
            return null;
        });
    }

    /**
     * Waits until the given number of frames have been rendered.
     */
    public static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            onGame(() -> null);
        }
    }

    /**
     * Checks the condition on the game thread once a frame until it holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!onGame(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
        }
    }

    /**
     * Holds the keys down for one frame, then releases them for one frame.
     */
    public static void press(int... keys) throws Exception {
        hold(keys);
        frames(1);
        release(keys);
        frames(1);
    }

    public static void hold(int... keys) throws Exception {
        run(() -> {
            for (int key : keys) held.add(key);
        });
    }

    public static void release(int... keys) throws Exception {
        run(() -> {
            for (int key : keys) held.remove(key);
        });
    }

    /**
     * Closes every screen and opens the main menu on its first item, with no mode completed.
     */
    public static void toMainMenu() throws Exception {
        Menu mainMenu = field(JumpGame.class, "mainMenu");
        run(() -> {
            for (SaveKey key : SaveKey.values()) SavedGame.putInt(key, -1);
            JumpGame.closeCredits();
            JumpGame.closeHelp();
            JumpGame.closeOptionsMenu();
            JumpGame.showMainMenu();
            mainMenu.setSelected(0);
        });
    }

    /**
     * Starts the mode as its main menu item does.
     */
    public static World play(GameMode mode) throws Exception {
        run(() -> {
            JumpGame.gameMode = mode;
            JumpGame.startGame();
        });
        return world();
    }

    /**
     * The level's goal, the thing that ends the game when the player touches it.
     */
    public static com.caldabex.jumpgame.thing.Thing trophy(World world) throws Exception {
        return onGame(() -> world.getThings().stream().filter(t -> t.endsGameOnCollision).findFirst().get());
    }

    /**
     * Moves the level's goal onto the player and waits for the win.
     */
    public static void win(World world) throws Exception {
        com.caldabex.jumpgame.thing.Thing trophy = trophy(world);
        run(() -> trophy.setPos(world.getPlayer().getX(), world.getPlayer().getY()));
        waitFor("the win", () -> world.won);
    }

    public static World world() throws Exception {
        return field(JumpGame.class, "world");
    }

    /**
     * The message RenderingSystem shows over the world.
     */
    public static String shownText() throws Exception {
        return field(com.caldabex.jumpgame.system.RenderingSystem.class, "text");
    }

    public static Thread gameThread() {
        return gameThread;
    }

    /**
     * Reads a private static field of the game, such as JumpGame's world or menus.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(null);
    }

    public static String read(String file) throws Exception {
        return new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
    }
}
