/*
 * Checks that crafting Poké Balls feeds the craft challenges and that the shiny odds decide
 * spawns, reading the scripted game's /tasks listing and its spawn lines.
 */
package talnetro.shinyrampmod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The two woven mixins: crafted Poké Balls and shiny spawns, in the stand-in game.
 */
class CraftAndSpawnJobsTest {

    @Test
    void craftedPokeBallsCompleteTheCountChallenge() {
        String out = Game.play("craft cobblemon:poke_ball 16", "/tasks");
        assertTrue(out.contains("16/16 - Craft 16 Poké Balls"), out);
    }

    @Test
    void shiftClickCraftCountsOnceAndOtherItemsNotAtAll() {
        // A shift-click craft of 4 adds exactly 4, and sticks add nothing.
        String out = Game.play("craft cobblemon:poke_ball 4 shift", "craft minecraft:stick 3", "/tasks");
        assertTrue(out.contains("4/16 - Craft 16 Poké Balls"), out);
    }

    @Test
    void tierSetCountsEachBallOnce() {
        // Task 2 is active: three poke_ball crafts count as one entry, and citrine_ball brings the
        // line to 2/9, while great_ball adds to neither line.
        String out = Game.play("/tasks complete", "craft cobblemon:poke_ball 2", "craft cobblemon:poke_ball 1 shift",
                "craft cobblemon:citrine_ball 1", "craft cobblemon:great_ball 1", "/tasks");
        assertTrue(out.contains("2/9 - Craft every Copper-Tier Pokeball"), out);
        assertTrue(out.contains("0/12 - Craft every Iron-Tier Pokeball"), out);
    }

    @Test
    void fullOddsMakeEverySpawnShiny() {
        String out = Game.after(Game.play("/shinyodds set 100", "spawn eevee normal", "spawn ralts psychic,fairy",
                "spawn gible dragon,ground"), "/shinyodds set 100");
        assertFalse(out.contains("(not shiny)"), out);
        assertTrue(out.contains("Spawned cobblemon:gible level 5 (shiny)"), out);
    }

    @Test
    void zeroOddsKeepCobblemonsRoll() {
        // At 0% Cobblemon's own rate applies, and none of these three spawns comes out shiny.
        String out = Game.play("spawn eevee normal", "spawn ralts psychic,fairy", "spawn gible dragon,ground");
        assertFalse(out.contains("(shiny)"), out);
    }
}
