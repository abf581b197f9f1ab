/*
 * STAND-IN GAMEPAD, not part of the game: a JInput plugin for machines without a gamepad.
 * Pick it with -Djinput.plugins=standin.gamepad.StandInGamepadEnvironment. It offers one
 * GAMEPAD with analog axes x and y, a POV hat and buttons 0-7. At each poll it reads their values
 * from the text file named by -Dstandin.gamepad.file (default gamepad.txt), one
 * "component value" a line, such as "x -1", "pov 0.75" or "0 1"; a component that the file
 * leaves out, or a missing file, reads 0.
 */
package standin.gamepad;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import net.java.games.input.AbstractComponent;
import net.java.games.input.AbstractController;
import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Event;
import net.java.games.input.Rumbler;

public class StandInGamepadEnvironment extends ControllerEnvironment {

    private final Controller[] controllers = {
            new StandInGamepad(Paths.get(System.getProperty("standin.gamepad.file", "gamepad.txt")), new HashMap<>())
    };

    @Override
    public Controller[] getControllers() {
        return controllers;
    }

    /**
     * Always true here, whatever the platform; JInput's own native environments report support
     * only when their native libraries load.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    private static class StandInGamepad extends AbstractController {
        private final Path file;
        private final Map<String, Float> values;

        StandInGamepad(Path file, Map<String, Float> values) {
            super("Stand-in gamepad", components(values), new Controller[0], new Rumbler[0]);
            this.file = file;
            this.values = values;
        }

        private static Component[] components(Map<String, Float> values) {
            Component[] out = new Component[11];
            out[0] = new Part(Component.Identifier.Axis.X, true, values);
            out[1] = new Part(Component.Identifier.Axis.Y, true, values);
            out[2] = new Part(Component.Identifier.Axis.POV, false, values);
            Component.Identifier.Button[] buttons = {
                    Component.Identifier.Button._0, Component.Identifier.Button._1,
                    Component.Identifier.Button._2, Component.Identifier.Button._3,
                    Component.Identifier.Button._4, Component.Identifier.Button._5,
                    Component.Identifier.Button._6, Component.Identifier.Button._7};
            for (int i = 0; i < buttons.length; i++) {
                out[3 + i] = new Part(buttons[i], false, values);
            }
            return out;
        }

        @Override
        public Type getType() {
            return Type.GAMEPAD;
        }

        @Override
        protected void pollDevice() throws IOException {
            values.clear();
            if (!Files.exists(file)) return;
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] words = line.trim().split("\\s+");
                if (words.length == 2) {
                    values.put(words[0], Float.parseFloat(words[1]));
                }
            }
        }

        /**
         * Never reports an event, so only polled component values change and the controller's
         * event queue stays empty, unlike JInput's device plugins, which queue events.
         */
        @Override
        protected boolean getNextDeviceEvent(Event event) {
            return false;
        }
    }

    private static class Part extends AbstractComponent {
        private final boolean analog;
        private final Map<String, Float> values;

        Part(Component.Identifier id, boolean analog, Map<String, Float> values) {
            super(id.getName(), id);
            this.analog = analog;
            this.values = values;
        }

        @Override
        public boolean isAnalog() {
            return analog;
        }

        @Override
        public boolean isRelative() {
            return false;
        }

        @Override
        protected float poll() {
            Float value = values.get(getName());
            return value == null ? 0f : value;
        }
    }
}
