/*
 * Types commands and game events into the scripted game and checks the printed replies for world
 * loading, /shinyodds, /tasks, saving across a restart and rejoining. Tests that pass their own
 * run folder can play twice on the same world or read the Cobblemon config file that the game
 * wrote there.
 */
package talnetro.shinyrampmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import talnetro.shinyrampmod.util.ShinyOddsTracker;

/**
 * Load, world load, the two commands, persistence and join/leave, typed into the stand-in game.
 */
class CommandJobsTest {

    @Test
    void worldLoadCreatesTheState() {
        String out = Game.play("/shinyodds");
        assertTrue(out.contains("Loaded shiny task state for minecraft:overworld"), out);
        assertTrue(out.contains("Current shiny odds: 0.00%"), out);
    }

    @Test
    void setOddsStoresSavesAndPushesRate() throws IOException {
        Path run = Files.createTempDirectory("shinyramp");
        String out = Game.play(run, "/shinyodds set 12.5", "/shinyodds");
        assertTrue(out.contains("Set shiny odds to 12.50%"), out);
        assertTrue(Game.after(out, "/shinyodds").contains("Current shiny odds: 12.50%"), out);
        // 12.5% becomes a shiny rate of 1 / 0.125 = 8.0, which is saved into main.json under the
        // run folder.
        assertTrue(Files.readString(run.resolve("config/cobblemon/main.json")).contains("\"shinyRate\":8.0"));
    }

    @Test
    void setOddsRefusesOutOfRangeValuesAndNonOps() {
        // Both sets fail, the first on the 0 to 100 range and the second because, after deop, the
        // set branch no longer parses, so the odds stay at 0.00%.
        String out = Game.play("/shinyodds set 150", "deop", "/shinyodds set 5", "op", "/shinyodds");
        assertTrue(out.contains("Error: Double must not be more than 100.0, found 150.0"), out);
        assertTrue(Game.after(out, "/shinyodds set 5").contains("Error: Incorrect argument for command"), out);
        assertTrue(Game.after(out, "/shinyodds").contains("Current shiny odds: 0.00%"), out);
    }

    @Test
    void tasksOpensTheMenuForPlayersOnly() {
        String out = Game.play("/tasks", "console tasks");
        assertTrue(out.contains("Opened Shiny Tasks\n- The Pokemon Basics\n    Reward: 1% shiny odds\n    Status: Active\n"
                + "    0/16 - Craft 16 Poké Balls"), out);
        assertTrue(out.contains("Status: Locked"), out);
        assertTrue(Game.after(out, "console tasks").contains("Error: Only players can use this command."), out);
    }

    @Test
    void completeRewardsEachTaskUntilTheLast() {
        // There are six tasks: the sixth complete finishes Pokemon Master and the seventh is
        // refused, and after deop the command no longer parses at all.
        String out = Game.play("/tasks complete", "/shinyodds", "/tasks complete", "/tasks complete", "/tasks complete",
                "/tasks complete", "/tasks complete", "/tasks complete", "deop", "/tasks complete");
        assertTrue(out.contains("Force-completed The Pokemon Basics\n> /shinyodds\nCurrent shiny odds: 1.00%"), out);
        assertTrue(out.contains("Force-completed Pokemon Master\n> /tasks complete\nError: All shiny tasks are already completed."), out);
        assertTrue(Game.after(out, "deop").contains("Error: Incorrect argument for command"), out);
    }

    @Test
    void progressAndOddsSurviveARestart() throws IOException {
        Path run = Files.createTempDirectory("shinyramp");
        Game.play(run, "/tasks complete", "battle wild", "restart", "battle wild");
        // Between the two runs the static tracker is back at 0, so the 1.00% seen in the next run
        // must be loaded from the run folder.
        assertEquals(0.0, ShinyOddsTracker.getCurrentOddsPercent());
        String out = Game.play(run, "/shinyodds", "/tasks");
        assertTrue(out.contains("Current shiny odds: 1.00%"), out);
        assertTrue(out.contains("    Status: Completed"), out);
        assertTrue(out.contains("Prehistoric Pokemon\n    Reward: 2% shiny odds\n    Status: Active"), out);
        // Wild battles fought after task 1 was force-completed, before and after the restart, must
        // not show up as 1/10 on its defeat line.
        assertFalse(out.contains("1/10 - Defeat"), out);
    }

    @Test
    void rejoiningRefreshesLevelProgressFromTheParty() {
        String out = Game.play("spawn pikachu electric level 12", "catch", "leave", "join", "level 13", "/tasks");
        assertTrue(out.contains("Player left the game\n> join\nPlayer joined the game"), out);
        // The Pikachu was caught at level 12, and after leaving and rejoining the level line
        // follows it to 13.
        assertTrue(Game.after(out, "/tasks").contains("13/15 - Level a Pokemon to level 15"), out);
    }
}
