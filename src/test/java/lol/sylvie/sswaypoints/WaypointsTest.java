/*
 * Drives the example client end to end: each test feeds a script of text commands on standard
 * input to Launcher.launch and checks fragments of what the client printed. run redirects the
 * standard streams around one launch and passes the test's world folder as the only argument. Two
 * runs in one test therefore share the saved world, while each launch starts with fresh statics.
 * add builds the script that creates one waypoint through the quick-actions menu. assertHas
 * reports the whole transcript when a fragment is missing.
 */
package lol.sylvie.sswaypoints;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.Path;

import net.fabricmc.loader.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaypointsTest {
    /**
     * JUnit gives each test method its own empty folder, so waypoints and settings never leak from
     * one test into another.
     */
    @TempDir Path world;

    /** Runs the example client from the loader stand-in, in a fresh class loader, and returns what it printed. */
    private String run(String... commands) throws Exception {
        // The old streams are kept so the finally block can put them back even when the launch
        // throws.
        PrintStream out = System.out, err = System.err;
        var buffer = new ByteArrayOutputStream();
        // The client reads one command per line and stops at end of input or at stop, then saves
        // the world, so every script ends with a save.
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes()));
        System.setOut(new PrintStream(buffer, true));
        // This must come after setOut, so that errors land in the same buffer, interleaved with
        // normal output.
        System.setErr(System.out);
        try {
            Launcher.launch(world.toString());
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buffer.toString();
    }

    private static String add(String name, String color, String x, String z, String dimension) {
        // Standing at x 0.5, y 64, z 0.5 makes the dialog's coordinate defaults predictable. menu
        // then press 1 opens the Add dialog, the set lines fill its inputs by key, and the final
        // press 1 pushes that dialog's first button.
        return String.join("\n", "move 0.5 64 0.5 minecraft:" + dimension, "menu", "press 1", "set waypoint_name " + name,
                "set color " + color, "set x_coord " + x, "set z_coord " + z, "press 1");
    }

    private static void assertHas(String output, String... parts) {
        for (String part : parts) assertTrue(output.contains(part), part + " missing from\n" + output);
    }

    @Test
    void loadsAndMenuOpensEachDialog() throws Exception {
        // Each press closes the dialog on screen, so menu is reopened before every button; op
        // comes first because button 4 needs gamemaster permission.
        assertHas(run("op", "menu", "press 1", "menu", "press 2", "menu", "press 3", "menu", "press 4", "menu", "press 5"),
                "server-side port of a client-side mod", "[5] Settings -> sswaypoints:open_settings", "dialog: Add Waypoint",
                "dialog: Remove Waypoint", "dialog: Edit Waypoint", "dialog: Teleport to Waypoint", "dialog: Settings");
    }

    @Test
    void addFallsBackToPlayerCoordinateAndWhite() throws Exception {
        // The first fragment checks the Add dialog's defaults before the set lines run. 12a is not
        // a number, so x falls back to the player's 0.50. The unknown colour gives white, #FFFFFF.
        assertHas(run(add("Home Base", "nonsense", "12a", "20", "overworld"), "tick", "look"), "\"Name\": Waypoint\n  input color \"Color\": white\n"
                + "  input x_coord \"X\": 0", "text [#FFFFFF]Home Base at (0.50, 64.50, 20.50)", "block white_stained_glass");
    }

    @Test
    void removeTakesTheChosenOneAndCancelNothing() throws Exception {
        // press 3 in the Remove dialog is expected to change nothing; the later press 1 removes
        // the first entry, A, so reopening lists only B.
        String output = run(add("A", "red", "5", "5", "overworld"), add("B", "blue", "9", "9", "overworld"), "tick",
                "menu", "press 2", "press 3", "menu", "press 2", "press 1", "menu", "press 2");
        assertHas(output, "[1] [#FF0000]A[#FFFFFF] (5, 64, 5)", "hidden: text [#FF0000]A", "Remove Waypoint (1 columns)\n  [1] [#0000FF]B");
        // B must never be hidden, which shows the cancel and the removal touched only A.
        assertFalse(output.contains("hidden: text [#0000FF]B"));
    }

    @Test
    void editReplacesTheWaypoint() throws Exception {
        // After moving to the overworld, press 3 then press 1 opens the edit form for A, filled
        // with its name and colour. Renaming it to B keeps it red and in the nether, where look
        // finds its text.
        assertHas(run(add("A", "red", "5", "5", "the_nether"), "move 0 64 0 minecraft:overworld", "menu", "press 3", "press 1", "set waypoint_name B",
                "press 1", "menu", "press 2", "tick", "move 0 64 0 minecraft:the_nether", "tick", "look"), "input waypoint_name \"Name\": A",
                "input color \"Color\": red", "Remove Waypoint (1 columns)\n  [1] [#FF0000]B", "the_nether (0.00, 64.00, 0.00)\ntext [#FF0000]B");
    }

    @Test
    void teleportNeedsGamemaster() throws Exception {
        // Without op, button 4 answers with chat in ChatFormatting.RED (#FF5555) and opens no
        // dialog.
        String output = run(add("N", "red", "10", "5", "the_nether"), "menu", "press 4");
        assertHas(output, "chat: [#FF5555]You need permission");
        assertFalse(output.contains("dialog: Teleport"));
        // This second run reuses the world saved at the end of the first, so N is still there;
        // after op, the first teleport button moves the player to N in the nether.
        assertHas(run("op", "menu", "press 4", "press 1", "look"), "player minecraft:the_nether (10.50, 64.00, 5.50)");
    }

    @Test
    void settingsChangeTheDisplays() throws Exception {
        // Shadow on and background off are expected to print as background 00000000 (formatted
        // with %08X) and shadow true, and the reopened Settings dialog shows the saved false.
        assertHas(run(add("A", "red", "5", "5", "overworld"), "menu", "press 5", "set text_shadow true", "set text_background false",
                "press 1", "tick", "look", "menu", "press 5"), "background 00000000 shadow true", "\"Text Background\": false");
    }

    @Test
    void displaysFollowDistanceDimensionAndBounds() throws Exception {
        // Far sits 128 blocks from the player. Near sets a minimum distance of 10 while only 5
        // away, and Limited a maximum of 100 while 128 away, so neither may show.
        String output = run(add("Far", "blue", "0", "128", "overworld"), "menu", "press 1", "set waypoint_name Near", "set z_coord 5",
                "set minimum_distance 10", "press 1", "menu", "press 1", "set waypoint_name Limited", "set z_coord 128",
                "set maximum_distance 100", "press 1", "tick", "look", "move 0 64 0 minecraft:the_nether", "tick");
        // Far's text is expected 48 blocks out at z 48.50 rather than at 128.50, its distance
        // label reads 128.0m, and moving to the nether hides it.
        assertHas(output, "text [#0000FF]Far at (0.50, 64.19, 48.50) scale (9.60, 9.60, 9.60)", "text 128.0m", "scale (5.65, 5.65, 5.65)",
                "scale (0.50, 384.00, 0.50) offset (0.00, 0.00, 0.00) translation (-0.25, -128.19, 79.75)", "hidden: text [#0000FF]Far");
        assertFalse(output.contains("Near") || output.contains("Limited"));
    }

    @Test
    void leaveHidesAndJoinRebuilds() throws Exception {
        // The fragment is one substring, so order matters: leave hides the name, the distance
        // label and the glass block before left is printed, and then join shows the name again.
        // The label is about 7.1m because the point at 5.5, 5.5 lies √50 ≈ 7.07 from 0.5, 0.5
        // horizontally.
        assertHas(run(add("A", "red", "5", "5", "overworld"), "tick", "leave", "join", "tick"),
                "hidden: text [#FF0000]A\nhidden: text 7.1m\nhidden: block red_stained_glass\nleft\nshown: text [#FF0000]A");
    }

    @Test
    void savedWithTheWorld() throws Exception {
        // stop ends the script and saves, so the second run, standing in the End, finds A and the
        // shadow setting.
        run(add("A", "red", "5", "5", "the_end"), "menu", "press 5", "set text_shadow true", "press 1", "stop");
        assertHas(run("move 0 64 0 minecraft:the_end", "tick", "look"), "text [#FF0000]A", "shadow true");
    }
}
