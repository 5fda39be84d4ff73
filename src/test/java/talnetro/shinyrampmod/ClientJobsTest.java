/*
 * Drives the scripted game through Game.play and checks only what it printed after the last
 * matching typed line, found with Game.after, for key G, the synced state and the task screen.
 * Each test starts on a fresh temporary world, so the screen shows the first task unless /tasks
 * complete moved it on.
 */
package talnetro.shinyrampmod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Key G, the state sync and the task screen, drawn and clicked in the stand-in game.
 */
class ClientJobsTest {

    @Test
    void keyOpensTheScreenOfTheActiveTask() {
        // One force-complete makes task 2 active, so the reopened screen shows its title, its
        // tier_2 texture and its 2% reward.
        String out = Game.after(Game.play("/tasks complete", "key G", "screen"), "key G");
        assertTrue(out.contains("Opened Shiny Tasks"), out);
        assertTrue(out.contains("text \"Prehistoric Pokemon\""), out);
        assertTrue(out.contains("texture shinyrampmod:textures/gui/tier_2.png"), out);
        assertTrue(out.contains("text \"Reward: 2% Shiny Odds\""), out);
    }

    @Test
    void syncedOddsPickTheShinyTexture() {
        // The screen was opened before the odds changed, so the 005 texture in the last dump shows
        // that the new state reached the open screen.
        String out = Game.after(Game.play("key G", "/shinyodds set 5", "screen"), "screen");
        assertTrue(out.contains("texture shinyrampmod:textures/gui/shiny_odds_005.png"), out);
    }

    @Test
    void screenDrawsChallengeLinesWithTheirBoxes() {
        String out = Game.after(Game.play("craft cobblemon:poke_ball 16", "key G", "screen"), "screen");
        assertTrue(out.contains("texture shinyrampmod:textures/gui/progress_1_1.png"), out);
        assertTrue(out.contains("texture shinyrampmod:textures/gui/box_1_check.png"), out);
        assertTrue(out.contains("text \"16/16 - Craft 16 Poké Balls\""), out);
        assertTrue(out.contains("texture shinyrampmod:textures/gui/box_2.png"), out);
        assertTrue(out.contains("text \"0/10 - Defeat 10 Wild Pokemon\""), out);
    }

    @Test
    void clickOnATierIconShowsThatTask() {
        // Clicking at 370,120 shows task 3 and plays the click sound, even though task 1 is still
        // the active task.
        String out = Game.after(Game.play("key G", "click 370 120", "screen"), "click 370 120");
        assertTrue(out.contains("Sound minecraft:ui.button.click"), out);
        assertTrue(out.contains("Click handled"), out);
        assertTrue(out.contains("text \"All About Water Types\""), out);
        assertTrue(out.contains("text \"Reward: 3% Shiny Odds\""), out);
    }

    @Test
    void clickBesideTheIconsChangesNothing() {
        // The point at y=113 lies just above the spot that 370,120 hits, and x=300 lies to its
        // left, so both clicks are refused, play no sound and leave task 1 shown.
        String out = Game.after(Game.play("key G", "click 370 113", "click 300 120", "screen"), "click 370 113");
        assertTrue(out.contains("Click not handled\n> click 300 120\nClick not handled"), out);
        assertFalse(out.contains("Sound"), out);
        assertTrue(out.contains("text \"The Pokemon Basics\""), out);
    }

    @Test
    void closeClosesTheScreen() {
        String out = Game.play("key G", "close", "screen");
        assertTrue(Game.after(out, "close").contains("No screen open"), out);
    }
}
