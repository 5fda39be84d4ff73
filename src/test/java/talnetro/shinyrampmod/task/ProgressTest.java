/*
 * Tests ChallengeProgress and TaskProgress on their own: the rule of each counter, NBT round trips
 * and TaskRegistry's index fallback. In every case here, a mutator returns true only when it
 * changed the stored value.
 */
package talnetro.shinyrampmod.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2487;
import talnetro.shinyrampmod.task.progress.ChallengeProgress;
import talnetro.shinyrampmod.task.progress.TaskProgress;

class ProgressTest {

    @Test
    void countersMoveOnlyAsTheirRulesAllow() {
        ChallengeProgress progress = new ChallengeProgress();
        assertFalse(progress.increment(0));
        assertFalse(progress.increment(-2));
        assertTrue(progress.setCountIfGreater(7));
        assertFalse(progress.setCountIfGreater(3));
        assertEquals(7, progress.getCount());
        // A negative count is stored as 0, and the call still reports a change because 7 became 0.
        assertTrue(progress.setCount(-3));
        assertEquals(0, progress.getCount());
    }

    @Test
    void distanceIgnoresNonPositiveAndVanishingSteps() {
        ChallengeProgress progress = new ChallengeProgress();
        assertFalse(progress.addDistance(0));
        assertTrue(progress.addDistance(1e17));
        // Near 1e17, neighbouring doubles are 16 apart, so 1e17 + 1.0 rounds back to 1e17 and
        // nothing changes.
        assertFalse(progress.addDistance(1.0));
    }

    @Test
    void entriesAreLowerCasedAndCountedOnce() {
        ChallengeProgress progress = new ChallengeProgress();
        assertTrue(progress.addEntry("Stone"));
        assertFalse(progress.addEntry("STONE"));
        // Duplicates in the list are not counted twice: stone matches once and fire does not match
        // at all.
        assertEquals(1, progress.countMatchingEntries(List.of("stone", "stone", "fire")));
    }

    @Test
    void challengeProgressRoundTripsThroughNbtReplacingOldEntries() {
        ChallengeProgress saved = new ChallengeProgress();
        saved.increment(4);
        saved.addDistance(12.5);
        saved.addEntry("cobblemon:poke_ball");
        ChallengeProgress loaded = new ChallengeProgress();
        loaded.addEntry("stale");
        // readNbt replaces the entry set instead of merging into it, so stale is gone.
        loaded.readNbt(saved.toNbt());
        assertEquals(4, loaded.getCount());
        assertEquals(12.5, loaded.getDistance());
        assertEquals(Set.of("cobblemon:poke_ball"), loaded.getEntries());
    }

    @Test
    void taskProgressRoundTripsAndNeedsFlagAndTargets() {
        TaskProgress saved = new TaskProgress(TaskRegistry.get(5));
        saved.setCompleted(true);
        saved.challenges().get(1).setCount(1);
        // The completed flag alone is not enough; every challenge target of task 5 must also be
        // met.
        assertFalse(saved.isFullyComplete());
        class_2487 nbt = new class_2487();
        saved.writeNbt(nbt);
        TaskProgress loaded = new TaskProgress(TaskRegistry.get(5));
        loaded.readNbt(nbt);
        assertTrue(loaded.isCompleted());
        assertEquals(1, loaded.challenges().get(1).getCount());
        // Filling the item set and setting challenge 2 to 100, with challenge 1 already at 1 from
        // the save, meets every target.
        TaskRegistry.get(5).challenges().get(0).requiredItems().forEach(item -> loaded.challenges().get(0).addEntry(item.toString()));
        loaded.challenges().get(2).setCount(100);
        assertTrue(loaded.isFullyComplete());
    }

    @Test
    void outOfRangeTaskIndexFallsBackToTheLast() {
        // Both 9 and -1 lie outside the index range, and each gives the last task.
        assertEquals("Pokemon Master", TaskRegistry.get(9).title());
        assertEquals("Pokemon Master", TaskRegistry.get(-1).title());
    }
}
