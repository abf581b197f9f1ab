/*
 * Holds whether the help screen is active, which is false by default, and its instruction lines,
 * in which empty strings stand for blank lines.
 */
package com.caldabex.jumpgame;

public class HelpScreen {

    public boolean active = false;
    public String[] text = {
            "Instructions",
            "--------------",
            "Try to get to the top",
            "where you'll find",
            "treasure!",
            "",
            "Use the arrow keys:",
            "left and right to",
            "move, up, ctrl or",
            "space to jump",
            "",
            "If you really want to",
            "enjoy this game, use",
            "a gamepad!",
            "",
            "Good luck!"
    };
}
