/*
 * Reads JInput gamepads into a fixed table of boolean input slots: slots 0 to 3 are directions and
 * slots 4 and up are buttons. On its first call, update enumerates the gamepads and maps each
 * component, keyed by controller and component name, to an axis code, the hat code or the next
 * button slot. Every call then swaps the current and previous arrays, clears the current one,
 * polls each gamepad and ORs every mapped component into its slot, so several pads combine. The
 * "Once" queries compare both arrays to report only the frame an input went down. update must
 * therefore run exactly once per frame before any query.
 */
package com.caldabex.jumpgame.input;

import java.util.HashMap;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;

public class ControllerInput {

    /**
     * Length of both state arrays; buttons start at slot 4, so only the first 26 buttons of a pad
     * get a slot.
     */
    public static final int MAX_INPUTS = 30;
    /**
     * An axis must pass 0.5 in either direction to count as pressed; for example, -0.7 on the X
     * axis sets LEFT, while -0.3 sets nothing.
     */
    private static final float DEADZONE = 0.5f;

    /**
     * Lookup key for mapping, made from the controller's name and the component's name.
     */
    private static class ControllerKey {
        String controllerName;
        String componentName;

        ControllerKey(String controllerName, String componentName) {
            this.controllerName = controllerName;
            this.componentName = componentName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ControllerKey that = (ControllerKey) o;

            if (controllerName != that.controllerName) return false;
            if (!componentName.equals(that.componentName)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Combines both name hashes with the usual multiplier of 31.
            int result = controllerName.hashCode();
            result = 31 * result + componentName.hashCode();
            return result;
        }
    }

    /**
     * Swapped with pressedLastFrame on every update, so a reference held by a caller goes stale
     * after the next frame.
     */
    public static boolean[] pressed = new boolean[MAX_INPUTS];
    public static boolean[] pressedLastFrame = new boolean[MAX_INPUTS];

    /**
     * Negative codes mark axes and the hat; they never index the state arrays.
     */
    public static final int X_AXIS = -1;
    public static final int Y_AXIS = -2;
    public static final int Z_AXIS = -3;
    public static final int POV = -4;

    /**
     * Marks components that could not be classified; it is stored in the mapping but matches no
     * branch in update, being negative, so such components are ignored.
     */
    public static final int UNKNOWN = -999999;

    /**
     * Direction slots, fed by both the stick axes and the hat.
     */
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;

    /**
     * Button n occupies slot FIRST_BUTTON + n, so button 0 is slot 4.
     */
    public static final int FIRST_BUTTON = 4;

    /**
     * JInput's hat values. Multiples of 1/8 are exact in float, so the == comparisons below are
     * reliable.
     */
    public static final float POV_OFF = Component.POV.OFF;
    public static final float POV_UP = Component.POV.UP;
    public static final float POV_UP_RIGHT = Component.POV.UP_RIGHT;
    public static final float POV_RIGHT = Component.POV.RIGHT;
    public static final float POV_DOWN_RIGHT = Component.POV.DOWN_RIGHT;
    public static final float POV_DOWN = Component.POV.DOWN;
    public static final float POV_DOWN_LEFT = Component.POV.DOWN_LEFT;
    public static final float POV_LEFT = Component.POV.LEFT;
    public static final float POV_UP_LEFT = Component.POV.UP_LEFT;


    /**
     * The mapping is built only on the first update call.
     */
    private static boolean initialised = false;
    private static final HashMap<ControllerKey, Integer> mapping = new HashMap<>();

    public static void update() {
        // One-time enumeration that prints every device and component and fills mapping for
        // gamepads only.
        if (!initialised) {
            Controller[] controllers = ControllerEnvironment.getDefaultEnvironment().getControllers();
            for (Controller controller : controllers) {
                System.out.println("Found " + controller.getName() + " (" + controller.getType().toString() + ")");
                if (controller.getType() == Controller.Type.GAMEPAD) {
                    System.out.println("Found Gamepad!");
                    int buttonNumber = 0;
                    Component[] components = controller.getComponents();
                    for (Component component : components) {
                        System.out.println();
                        System.out.println(component.getIdentifier());
                        System.out.println(component.getPollData());
                        System.out.println("Analog: " + component.isAnalog());
                        System.out.println("Relative: " + component.isRelative());

                        int identifier = UNKNOWN;
                        String name = component.getIdentifier().getName();
                        // Checked in the order z, y, x on the lowercased name, so a name
                        // containing both z and x is classified as Z_AXIS and then ignored.
                        if (component.isAnalog()) {
                            if (name.toLowerCase().contains("z")) {
                                identifier = Z_AXIS;
                            } else if (name.toLowerCase().contains("y")) {
                                identifier = Y_AXIS;
                            } else if (name.toLowerCase().contains("x")) {
                                identifier = X_AXIS;
                            }
                        } else {
                            if (name == "pov") {
                                identifier = POV;
                            } else {
                                System.out.println("Button " + buttonNumber + ": " + name);
                                // Buttons are numbered in the order getComponents returns them,
                                // counting only non-analog components that are not treated as the
                                // hat.
                                identifier = FIRST_BUTTON + buttonNumber;
                                buttonNumber += 1;
                            }
                        }

                        System.out.println("IDENTIFIER: " + identifier);
                        // A button beyond slot 29 is skipped, but the counter still advances, so
                        // later buttons are skipped as well.
                        if(identifier >= MAX_INPUTS) {
                            System.out.println("Skipping as reached input limit!");
                        } else {
                            ControllerKey key = new ControllerKey(controller.getName(), component.getName());
                            mapping.put(key, identifier);
                        }
                    }
                } else {
                    System.out.println("Skipping device");
                }
            }
            initialised = true;
        }

        // Reuses both arrays instead of allocating: the last frame's current state becomes the
        // previous state, and the old previous array is cleared and refilled.
        boolean[] tmp = pressedLastFrame;
        pressedLastFrame = pressed;
        pressed = tmp;

        // The clear is needed because the loop below only ever ORs states in, so without it a
        // release would never register.
        for (int i = 0; i < pressed.length; ++i) {
            pressed[i] = false;
        }

        Controller[] controllers = ControllerEnvironment.getDefaultEnvironment().getControllers();

        final boolean debug = false;

        for (Controller controller : controllers) {
            if(debug) {
                System.out.println("Found " + controller.getName() + " (" + controller.getType().toString() + ")");
            }
            if (controller.getType() == Controller.Type.GAMEPAD) {
                if(debug) {
                    System.out.println("Found Gamepad!");
                }
                // Fresh values come from poll; without it, getPollData would keep returning stale
                // readings.
                controller.poll();
                Component[] components = controller.getComponents();
                for (Component component : components) {

                    ControllerKey key = new ControllerKey(controller.getName(), component.getName());
                    // Components not in the mapping come back as null and are skipped.
                    Integer control = mapping.get(key);

                    float pollData = component.getPollData();
                    if (control != null) {
                        if (control == X_AXIS) {
                            pressed[LEFT] |= pollData < -DEADZONE;
                            pressed[RIGHT] |= pollData > DEADZONE;
                        } else if (control == Y_AXIS) {
                            // A negative Y reading counts as UP and a positive one as DOWN.
                            pressed[UP] |= pollData < -DEADZONE;
                            pressed[DOWN] |= pollData > DEADZONE;
                        } else if (control == Z_AXIS) {
                            // Z axis is ignored
                        } else if (control == POV) {
                            // A diagonal hat value sets both of its directions, so for example
                            // UP_RIGHT sets UP and RIGHT together.
                            if(pollData == POV_OFF) {
                                // nothing pressed
                            } else if(pollData == POV_UP) {
                                pressed[UP] |= true;
                            } else if(pollData == POV_UP_RIGHT) {
                                pressed[UP] |= true;
                                pressed[RIGHT] |= true;
                            } else if(pollData == POV_RIGHT) {
                                pressed[RIGHT] |= true;
                            } else if(pollData == POV_DOWN_RIGHT) {
                                pressed[RIGHT] |= true;
                                pressed[DOWN] |= true;
                            } else if(pollData == POV_DOWN) {
                                pressed[DOWN] |= true;
                            } else if(pollData == POV_DOWN_LEFT) {
                                pressed[DOWN] |= true;
                                pressed[LEFT] |= true;
                            } else if(pollData == POV_LEFT) {
                                pressed[LEFT] |= true;
                            } else if(pollData == POV_UP_LEFT) {
                                pressed[LEFT] |= true;
                                pressed[UP] |= true;
                            } else {
                                // This warning is printed on every frame the unknown value
                                // persists.
                                System.out.println("Warning: unrecognised POV value (" + pollData + ")");
                            }
                        } else if (control >= 0) {
                            // A digital button reading 1.0 passes the 0.5 threshold, while 0.0
                            // does not.
                            pressed[control] |= pollData > DEADZONE;
                        }
                    }
                }
            } else {
                if(debug)
                    System.out.println("Skipping device");
            }
        }
    }

    /**
     * True only on the first frame an input is down, because the previous frame must have had it
     * up.
     */
    private static boolean pressedOnce(int num) {
        return pressed[num] && !pressedLastFrame[num];
    }

    public static boolean isLeftPressed() {
        return pressed[LEFT];
    }

    public static boolean isLeftPressedOnce() {
        return pressedOnce(LEFT);
    }

    public static boolean isUpPressed() {
        return pressed[UP];
    }

    public static boolean isUpPressedOnce() {
        return pressedOnce(UP);
    }

    public static boolean isRightPressed() {
        return pressed[RIGHT];
    }

    public static boolean isRightPressedOnce() {
        return pressedOnce(RIGHT);
    }

    public static boolean isDownPressed() {
        return pressed[DOWN];
    }

    public static boolean isDownPressedOnce() {
        return pressedOnce(DOWN);
    }

    public static boolean isButtonPressed(int button) {
        // Out-of-range buttons return false instead of throwing; for example, button 6 reads slot
        // 10, while button 26 gives slot 30 and returns false.
        int num = FIRST_BUTTON + button;
        if (num >= 0 && num < pressed.length) {
            return pressed[num];
        }
        return false;
    }

    public static boolean isButtonPressedOnce(int button) {
        int num = FIRST_BUTTON + button;
        if (num >= 0 && num < pressed.length) {
            return pressedOnce(num);
        }
        return false;
    }
}
