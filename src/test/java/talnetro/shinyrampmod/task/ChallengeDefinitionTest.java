/*
 * Checks how a ChallengeDefinition judges a ChallengeProgress and formats its line, for count,
 * item set, type set and distance challenges. Each line reads progress/target - description, and
 * the progress shown is capped at the target.
 */
package talnetro.shinyrampmod.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2960;
import talnetro.shinyrampmod.task.progress.ChallengeProgress;

class ChallengeDefinitionTest {
    private static final class_2960 POKE = class_2960.method_60655("cobblemon", "poke_ball");
    private static final class_2960 GREAT = class_2960.method_60655("cobblemon", "great_ball");

    @Test
    void countChallengeCompletesAtItsTargetAndCapsItsLine() {
        ChallengeDefinition challenge = ChallengeDefinition.builder("c", ChallengeType.DEFEAT_WILD_POKEMON, "Defeat 5").targetValue(5).build();
        ChallengeProgress progress = new ChallengeProgress();
        progress.increment(4);
        assertFalse(challenge.isCompleted(progress));
        assertEquals("4/5 - Defeat 5", challenge.progressLine(progress).getString());
        // 4 + 3 = 7 passes the target of 5, yet the line still shows 5/5.
        progress.increment(3);
        assertTrue(challenge.isCompleted(progress));
        assertEquals("5/5 - Defeat 5", challenge.progressLine(progress).getString());
    }

    @Test
    void countTargetNeverFallsBelowOne() {
        // A target of 0 is raised to 1, so an empty progress is not complete.
        ChallengeDefinition challenge = ChallengeDefinition.builder("c", ChallengeType.MAX_IVS, "Max").targetValue(0).build();
        assertFalse(challenge.isCompleted(new ChallengeProgress()));
    }

    @Test
    void itemSetNeedsEveryRequiredItemIgnoringExtras() {
        ChallengeDefinition challenge = ChallengeDefinition.builder("s", ChallengeType.CRAFT_ITEM_SET, "Set")
                .requiredItems(List.of(POKE, GREAT)).build();
        ChallengeProgress progress = new ChallengeProgress();
        progress.addEntry("cobblemon:poke_ball");
        // The stick is recorded but is not in the required set, so only poke_ball counts, giving
        // 1/2.
        progress.addEntry("minecraft:stick");
        assertFalse(challenge.isCompleted(progress));
        assertEquals("1/2 - Set", challenge.progressLine(progress).getString());
        progress.addEntry("cobblemon:great_ball");
        assertTrue(challenge.isCompleted(progress));
    }

    @Test
    void emptyRequiredSetIsAlreadyComplete() {
        // With no required items there is nothing left to collect, so a fresh progress already
        // completes the challenge.
        assertTrue(ChallengeDefinition.builder("s", ChallengeType.CRAFT_ITEM_SET, "Set").build().isCompleted(new ChallengeProgress()));
    }

    @Test
    void typeSetMatchesWhateverTheCase() {
        ChallengeDefinition challenge = ChallengeDefinition.builder("t", ChallengeType.CATCH_EVERY_TYPE, "Types")
                .requiredTypes(List.of("Fire", "WATER")).build();
        ChallengeProgress progress = new ChallengeProgress();
        // FIRE matches the required Fire, giving 1/2, and lower-case water then matches WATER.
        progress.addEntry("FIRE");
        assertEquals("1/2 - Types", challenge.progressLine(progress).getString());
        progress.addEntry("water");
        assertTrue(challenge.isCompleted(progress));
    }

    @Test
    void rideDistanceShowsWholeBlocksCappedAtTheTarget() {
        ChallengeDefinition challenge = ChallengeDefinition.builder("r", ChallengeType.RIDE_DISTANCE, "Ride").targetDistance(100).build();
        ChallengeProgress progress = new ChallengeProgress();
        // 99.4 blocks show as 99; after 50 more, the total of 149.4 is shown capped at 100.
        progress.addDistance(99.4);
        assertFalse(challenge.isCompleted(progress));
        assertEquals("99/100 - Ride", challenge.progressLine(progress).getString());
        progress.addDistance(50);
        assertTrue(challenge.isCompleted(progress));
        assertEquals("100/100 - Ride", challenge.progressLine(progress).getString());
    }

    @Test
    void negativeDistanceTargetIsMetAtOnce() {
        // A target of -5 is met by a progress that has never had any distance added.
        assertTrue(ChallengeDefinition.builder("r", ChallengeType.RIDE_DISTANCE, "Ride").targetDistance(-5).build()
                .isCompleted(new ChallengeProgress()));
    }
}
