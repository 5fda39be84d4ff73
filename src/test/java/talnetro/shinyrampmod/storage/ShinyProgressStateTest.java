/*
 * Tests ShinyProgressState directly: completing the current task, moving past the last task and
 * clamping the odds. Each test also checks the shiny rate that the state pushes into Cobblemon's
 * config. Before each test the config points to a new temporary file, so no saved rate carries
 * over from one test to the next.
 */
package talnetro.shinyrampmod.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import talnetro.shinyrampmod.task.ChallengeDefinition;
import talnetro.shinyrampmod.task.progress.ChallengeProgress;
import talnetro.shinyrampmod.task.progress.TaskProgress;
import talnetro.shinyrampmod.util.ShinyOddsTracker;

class ShinyProgressStateTest {

    @BeforeEach
    void keepCobblemonsConfigInATemporaryFolder() throws IOException {
        // The file does not exist yet, so reloadConfig keeps the default config.
        Cobblemon.INSTANCE.configFile = Files.createTempDirectory("shinyramp").resolve("main.json");
        Cobblemon.INSTANCE.reloadConfig();
    }

    /**
     * Meets every challenge of the task: it adds each required item and type, sets the count to
     * its target and adds the target distance.
     */
    private static void finish(TaskProgress task) {
        for (int i = 0; i < task.challenges().size(); i++) {
            ChallengeDefinition challenge = task.definition().challenges().get(i);
            ChallengeProgress progress = task.challenges().get(i);
            challenge.requiredItems().forEach(item -> progress.addEntry(item.toString()));
            challenge.requiredTypes().forEach(progress::addEntry);
            progress.setCount(challenge.targetValue());
            progress.addDistance(challenge.targetDistance());
        }
    }

    @Test
    void unfinishedTaskDoesNotComplete() {
        ShinyProgressState state = new ShinyProgressState();
        state.getCurrentTask().challenges().get(0).setCount(16);
        assertFalse(state.tryCompleteCurrentTask(null));
        assertEquals(0, state.getCurrentTaskIndex());
    }

    @Test
    void finishedTaskSetsItsRewardAndMovesOn() {
        ShinyProgressState state = new ShinyProgressState();
        // The earlier 7% is replaced, not added to: finishing task 1 sets the odds to its 1%
        // reward, which becomes a shiny rate of 1 / 0.01 = 100.
        state.setShinyOddsPercent(7);
        finish(state.getCurrentTask());
        assertTrue(state.tryCompleteCurrentTask(null));
        assertEquals(1.0, state.getShinyOddsPercent(), 1e-9);
        assertEquals(1, state.getCurrentTaskIndex());
        assertEquals(1.0, ShinyOddsTracker.getCurrentOddsPercent(), 1e-9);
        assertEquals(100.0f, Cobblemon.INSTANCE.getConfig().getShinyRate());
    }

    @Test
    void lastTaskCompletesOnceAndStaysCurrent() {
        ShinyProgressState state = new ShinyProgressState();
        // 99 is past the six tasks, so the index is clamped to 5.
        state.setCurrentTaskIndex(99);
        finish(state.getCurrentTask());
        assertTrue(state.tryCompleteCurrentTask(null));
        assertFalse(state.tryCompleteCurrentTask(null));
        assertEquals(5, state.getCurrentTaskIndex());
        assertEquals(100.0, state.getShinyOddsPercent(), 1e-9);
        assertEquals(1.0f, Cobblemon.INSTANCE.getConfig().getShinyRate());
    }

    @Test
    void oddsAreClampedAndZeroRestoresCobblemonsDefaultRate() {
        ShinyProgressState state = new ShinyProgressState();
        state.setShinyOddsPercent(150);
        // 150% is clamped to a fraction of 1.0 and -5% to 0.0; at 0 the rate falls back to 8192.
        assertEquals(1.0, state.getShinyOdds());
        state.setShinyOddsPercent(-5);
        assertEquals(0.0, state.getShinyOdds());
        assertEquals(8192.0f, Cobblemon.INSTANCE.getConfig().getShinyRate());
    }
}
