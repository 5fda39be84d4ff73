/*
 * Feeds Cobblemon gameplay events into the scripted game and reads the challenge lines that /tasks
 * prints. Each leading COMPLETE force-completes the active task, so the events that follow land on
 * the next task's challenges. Events aimed at a task that is not yet active leave it untouched.
 */
package talnetro.shinyrampmod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Cobblemon's gameplay events feeding the challenges of the active task, in the stand-in game.
 */
class GameplayJobsTest {
    /**
     * Typed once for each task to skip; two of them make task 3 active.
     */
    private static final String COMPLETE = "/tasks complete";

    @Test
    void onlyWildBattlesCount() {
        // Only the wild win counts, so after one wild and one trainer win the line reads 1/10.
        String out = Game.play("battle wild", "battle trainer", "/tasks");
        assertTrue(out.contains("1/10 - Defeat 10 Wild Pokemon"), out);
    }

    @Test
    void levelUpFinishesTheLevelChallenge() {
        String out = Game.play("spawn pikachu electric", "catch", "level 15", "/tasks");
        assertTrue(out.contains("15/15 - Level a Pokemon to level 15"), out);
    }

    @Test
    void eventsForALaterTaskAreIgnored() {
        // The fossil is revived while task 1 is still active, so task 2's fossil line stays at 0/1
        // after that task opens.
        String out = Game.play("fossil kabuto rock,water", COMPLETE, "/tasks");
        assertTrue(out.contains("0/1 - Bring a Fossil Pokemon back to life"), out);
    }

    @Test
    void meetingEveryChallengeCompletesTheTask() {
        // Sixteen crafts, ten wild wins and a level 15 Pokémon meet all three challenges, so task
        // 1 completes without a force-complete, sets the odds to 1% and makes task 2 active.
        String out = Game.play("craft cobblemon:poke_ball 16", "battle wild", "battle wild", "battle wild", "battle wild",
                "battle wild", "battle wild", "battle wild", "battle wild", "battle wild", "battle wild", "spawn pikachu electric",
                "catch", "level 15", "/shinyodds", "/tasks");
        assertTrue(out.contains("Current shiny odds: 1.00%"), out);
        assertTrue(out.contains("The Pokemon Basics\n    Reward: 1% shiny odds\n    Status: Completed"), out);
        assertTrue(out.contains("Prehistoric Pokemon\n    Reward: 2% shiny odds\n    Status: Active"), out);
    }

    @Test
    void capturesFillTheTypesAndFossilsCount() {
        // FIRE and Flying match their lower-case forms, and the second electric catch adds nothing
        // new, so three types are counted.
        String out = Game.play(COMPLETE, "spawn pikachu electric", "catch", "spawn charizard FIRE,Flying", "catch",
                "spawn raichu electric", "catch", "fossil kabuto rock,water", "/tasks");
        assertTrue(out.contains("3/18 - Catch a Pokemon of every type"), out);
        assertTrue(out.contains("1/1 - Bring a Fossil Pokemon back to life"), out);
    }

    @Test
    void onlyMagikarpIntoGyaradosCounts() {
        // Evolving a Goldeen into Gyarados does not count; the Pokémon has to start out as a
        // Magikarp.
        String plain = Game.play(COMPLETE, COMPLETE, "spawn goldeen water", "catch", "evolve gyarados", "/tasks");
        assertTrue(plain.contains("0/1 - Evolve a Magikarp into a Gyarados"), plain);
        String out = Game.play(COMPLETE, COMPLETE, "spawn magikarp water", "catch", "evolve cobblemon:gyarados", "/tasks");
        assertTrue(out.contains("1/1 - Evolve a Magikarp into a Gyarados"), out);
    }

    @Test
    void shinyFishedCatchCounts() {
        // At 0% the fished Magikarp is not shiny and the line stays at 0/1; at 100% it is shiny
        // and the line fills.
        String plain = Game.play(COMPLETE, COMPLETE, "fish magikarp water", "catch", "/tasks");
        assertTrue(plain.contains("0/1 - Fish up a shiny Pokemon"), plain);
        String out = Game.play(COMPLETE, COMPLETE, "/shinyodds set 100", "spawn magikarp water", "catch",
                "fish magikarp water", "/tasks");
        assertTrue(out.contains("1/1 - Fish up a shiny Pokemon"), out);
    }

    @Test
    void stoneEvolutionsAndHighQualityJuiceCount() {
        String out = Game.play(COMPLETE, COMPLETE, COMPLETE, "spawn eevee normal", "catch", "evolve vaporeon stone",
                "evolve glaceon", "feed LOW", "feed HIGH", "/tasks");
        assertTrue(out.contains("1/3 - Evolve 3 Pokemon with an Evolution Stone"), out);
        // The LOW juice filled it, so the HIGH one is refused and does not count either.
        assertTrue(out.contains("refused the HIGH quality aprijuice"), out);
        assertTrue(out.contains("0/1 - Feed a Pokemon a High Quality Aprijuice"), out);
        out = Game.play(COMPLETE, COMPLETE, COMPLETE, "spawn eevee normal", "catch", "feed HIGH", "/tasks");
        assertTrue(out.contains("1/1 - Feed a Pokemon a High Quality Aprijuice"), out);
    }

    @Test
    void ridingCountsOnlyTheRiddenParts() {
        // The two rides add up: 1500 + 2000 = 3500 of the 5000 blocks.
        String out = Game.play(COMPLETE, COMPLETE, COMPLETE, "spawn rapidash fire", "catch", "ride 1500", "ride 2000", "/tasks");
        assertTrue(out.contains("3500/5000 - Travel 5000 blocks while riding a Pokemon"), out);
        out = Game.play(COMPLETE, COMPLETE, COMPLETE, "spawn rapidash fire", "catch", "ride 5000", "/tasks");
        assertTrue(out.contains("5000/5000 - Travel"), out);
    }

    @Test
    void hiddenAbilityAndShinyUnownCount() {
        // At 0% the first Unown is shiny only at Cobblemon's 1 in 8192, not at task 4's 5%.
        String out = Game.play(COMPLETE, COMPLETE, COMPLETE, COMPLETE, "/shinyodds set 0", "spawn unown psychic", "catch",
                "spawn zorua dark hidden", "catch", "/shinyodds set 100", "spawn unown psychic", "catch",
                "spawn ditto normal", "catch", "/tasks");
        // Zorua was caught with its hidden ability; only the Unown spawned at 100% counts as
        // shiny, and catching Ditto moves neither line.
        assertTrue(out.contains("1/1 - Get a Pokemon with its Hidden Ability"), out);
        assertTrue(out.contains("1/15 - Catch 15 shiny Unown"), out);
    }

    @Test
    void perfectIvsAndLevelHundredCount() {
        String caught = Game.play(COMPLETE, COMPLETE, COMPLETE, COMPLETE, COMPLETE, "spawn mew psychic perfect level 100",
                "catch", "/tasks");
        assertTrue(caught.contains("1/1 - Max out a Pokemon's IVs"), caught);
        assertTrue(caught.contains("100/100 - Level a Pokemon to level 100"), caught);
        // A Mew caught with ordinary IVs meets the IV line only after hyper-training, which is why
        // the check reads from the hypertrain line onward.
        String trained = Game.play(COMPLETE, COMPLETE, COMPLETE, COMPLETE, COMPLETE, "spawn mew psychic", "catch",
                "/tasks", "hypertrain", "/tasks");
        assertTrue(Game.after(trained, "hypertrain").contains("1/1 - Max out a Pokemon's IVs"), trained);
    }
}
