/*
 * Draws the tasks menu as a container screen, building the whole picture during the render pass
 * from ClientTaskState and TaskRegistry. Each frame, buildRenderData turns the latest payload into
 * a TaskRenderData and computeLayout derives every position from the current window size, so
 * nothing is cached between frames. The parts drawn are a scaled background panel, a progress bar
 * chosen by task and completed challenges, a shiny-odds gauge, a tier column, the title, one boxed
 * row of wrapped scaled text per challenge, and the reward line. Clicking the tier column changes
 * which task is shown.
 */
package talnetro.shinyrampmod.client.gui;

import talnetro.shinyrampmod.ShinyRampMod;
import talnetro.shinyrampmod.network.ClientTaskState;
import talnetro.shinyrampmod.network.TaskStatePayload;
import talnetro.shinyrampmod.screen.TaskScreenHandler;
import talnetro.shinyrampmod.task.ChallengeDefinition;
import talnetro.shinyrampmod.task.TaskDefinition;
import talnetro.shinyrampmod.task.TaskRegistry;
import talnetro.shinyrampmod.task.progress.ChallengeProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_465;
import net.minecraft.class_5481;

public class TaskScreen extends class_465<TaskScreenHandler> {
    private static final class_2960 BLANK_MENU = guiTexture("blank_menu.png");
    private static final class_2960[] BOX_TEXTURES = {
        guiTexture("box_1.png"),
        guiTexture("box_2.png"),
        guiTexture("box_3.png")
    };
    private static final class_2960[] BOX_CHECK_TEXTURES = {
        guiTexture("box_1_check.png"),
        guiTexture("box_2_check.png"),
        guiTexture("box_3_check.png")
    };
    /**
     * Indexed as [task][completed challenges]: six tasks by stages 0 to 3, loaded from
     * progress_1_0.png through progress_6_3.png.
     */
    private static final class_2960[][] PROGRESS_TEXTURES = buildProgressTextures();
    private static final class_2960[] TIER_TEXTURES = {
        guiTexture("tier_1.png"),
        guiTexture("tier_2.png"),
        guiTexture("tier_3.png"),
        guiTexture("tier_4.png"),
        guiTexture("tier_5.png"),
        guiTexture("tier_6.png")
    };
    private static final class_2960 TIER_FINAL = guiTexture("tier_final.png");
    /**
     * Thresholds are fractions in ascending order, and selectShinyTexture depends on that order
     * because it keeps the last threshold reached.
     */
    private static final ShinyOddsTexture[] SHINY_ODDS_TEXTURES = {
        new ShinyOddsTexture(0.00, guiTexture("shiny_odds_000.png")),
        new ShinyOddsTexture(0.01, guiTexture("shiny_odds_001.png")),
        new ShinyOddsTexture(0.02, guiTexture("shiny_odds_002.png")),
        new ShinyOddsTexture(0.03, guiTexture("shiny_odds_003.png")),
        new ShinyOddsTexture(0.05, guiTexture("shiny_odds_005.png")),
        new ShinyOddsTexture(0.10, guiTexture("shiny_odds_010.png")),
        new ShinyOddsTexture(1.00, guiTexture("shiny_odds_100.png"))
    };

    private static final int BASE_PANEL_WIDTH = 215;
    private static final int BASE_PANEL_HEIGHT = 147;
    private static final float PANEL_SCALE_X = 1.10f;
    private static final float PANEL_SCALE_Y = 1.06f;
    /**
     * 215 × 1.10 rounds to 237 and 147 × 1.06 rounds to 156, so TOTAL_WIDTH is 277 and
     * TOTAL_HEIGHT is 182.
     */
    private static final int PANEL_WIDTH = Math.round(BASE_PANEL_WIDTH * PANEL_SCALE_X);
    private static final int PANEL_HEIGHT = Math.round(BASE_PANEL_HEIGHT * PANEL_SCALE_Y);
    private static final int PROGRESS_AREA_HEIGHT = 26; // space above panel for bars
    private static final int SIDE_PANEL_WIDTH = 40;
    private static final int TOTAL_WIDTH = PANEL_WIDTH + SIDE_PANEL_WIDTH;
    private static final int TOTAL_HEIGHT = PANEL_HEIGHT + PROGRESS_AREA_HEIGHT;
    private static final int CONTENT_PADDING = 18;
    private static final int LINE_SPACING = 6;
    private static final int BOX_WIDTH = 15;
    private static final int BOX_HEIGHT = 16;
    /**
     * Source offsets inside each 256×256 box texture; the row index picks its V from BOX_V.
     */
    private static final int BOX_U = 11;
    private static final int[] BOX_V = {51, 77, 103};

    private static final int PROGRESS_WIDTH = 105;
    private static final int PROGRESS_HEIGHT = 13;
    private static final int PROGRESS_U = 8;
    private static final int PROGRESS_V = 8;

    private static final int SHINY_WIDTH = 42;
    private static final int SHINY_HEIGHT = 13;
    private static final int SHINY_U = 136;
    private static final int SHINY_V = 8;

    private static final int TIER_WIDTH = 14;
    private static final int TIER_HEIGHT = 99;
    private static final int TIER_U = 220;
    private static final int TIER_V = 30;
    private static final int TITLE_Y_OFFSET = 36;
    private static final int CHALLENGE_START_OFFSET = 48;
    private static final int TEXT_GAP = 32;
    private static final int PROGRESS_TOP_OFFSET = -9;
    private static final int PROGRESS_LEFT_OFFSET = 14;
    private static final int SHINY_RIGHT_OFFSET = 43;
    private static final int TIER_X_OFFSET = -9;
    private static final int TIER_Y_OFFSET = 33;
    private static final int ICON_HEIGHT = 16;
    private static final int ICON_SPACING = 18;
    private static final int TEXT_MAX_WIDTH = 200;
    private static final float TEXT_SCALE = 0.92f;
    private static final int MIN_ROW_HEIGHT = 32;

    private static final int TITLE_COLOR = 0xFFFFFF;
    private static final int REWARD_COLOR = 0xFFFCEE4E;
    private static final int COMPLETED_TEXT_COLOR = 0xFFFFFF;
    private static final int INCOMPLETE_TEXT_COLOR = 0xFFFFFF;
    private static final int DIVIDER_COLOR = 0xFF2C2C2C;

    /**
     * -1 means nothing has been clicked, and buildRenderData then shows the payload's current task
     * instead.
     */
    private int selectedTaskIndex = -1;

    public TaskScreen(TaskScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = TOTAL_WIDTH;
        this.field_2779 = TOTAL_HEIGHT;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The parent render is not called, so only what renderLayout draws appears over the
        // background, and the background hook below is left empty.
        this.method_25420(graphics, mouseX, mouseY, delta);
        TaskRenderData data = buildRenderData();
        Layout layout = computeLayout();
        renderLayout(graphics, data, layout);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is tested against the tier icons; other buttons and clicks that miss go to
        // the parent handler.
        if (button == 0) {
            Layout layout = computeLayout();
            if (handleIconClick(mouseX, mouseY, layout)) {
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    protected void method_2389(class_332 graphics, float delta, int mouseX, int mouseY) {
        // background handled in render
    }

    private void renderLayout(class_332 graphics, TaskRenderData data, Layout layout) {
        int panelX = layout.panelX();
        int panelY = layout.panelY();

        // The panel texture is drawn at its base 215×147 size, then scaled 1.10×1.06 to fill
        // PANEL_WIDTH×PANEL_HEIGHT. Popping afterwards keeps the scale from affecting later draws.
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(panelX, panelY, 0);
        graphics.method_51448().method_22905(PANEL_SCALE_X, PANEL_SCALE_Y, 1.0f);
        graphics.method_25290(BLANK_MENU, 0, 0, 0f, 0f, BASE_PANEL_WIDTH, BASE_PANEL_HEIGHT, 256, 256);
        graphics.method_51448().method_22909();

        renderSubTexture(graphics, selectProgressTexture(data.displayedTaskIndex(), data.completedChallenges()),
            layout.progressX(), layout.progressY(), PROGRESS_U, PROGRESS_V, PROGRESS_WIDTH, PROGRESS_HEIGHT);

        // The odds arrive as a percent but the thresholds are fractions, so 5.0 becomes 0.05 and
        // picks the shiny_odds_005 texture.
        renderSubTexture(graphics, selectShinyTexture(data.shinyOddsPercent() / 100.0D),
            layout.shinyX(), layout.progressY(), SHINY_U, SHINY_V, SHINY_WIDTH, SHINY_HEIGHT);

        renderSubTexture(graphics, selectTierTexture(data), layout.tierX(), layout.tierY(),
            TIER_U, TIER_V, TIER_WIDTH, TIER_HEIGHT);

        int titleX = panelX + CONTENT_PADDING;
        int titleY = panelY + TITLE_Y_OFFSET;
        class_2561 titleComponent = class_2561.method_43470(data.title()).method_27692(class_124.field_1067);
        graphics.method_51439(this.field_22793, titleComponent, titleX, titleY, TITLE_COLOR, false);

        int currentY = panelY + CHALLENGE_START_OFFSET;
        // 18 + 32 − 10 places the text column 40 px right of the panel edge, beside the boxes at
        // 18 px.
        int textStartX = panelX + CONTENT_PADDING + TEXT_GAP - 10;
        int boxX = panelX + CONTENT_PADDING;
        // Font line height scaled by 0.92; for example, a height of 9 gives round(8.28) = 8.
        int scaledLineHeight = Math.round(this.field_22793.field_2000 * TEXT_SCALE);

        for (int i = 0; i < data.lines().size(); i++) {
            ChallengeLine line = data.lines().get(i);
            List<class_5481> wrapped = wrapLine(line.text());
            int textHeight = Math.max(scaledLineHeight, wrapped.size() * scaledLineHeight);
            int textTop = currentY;
            // Each row is at least 32 px before dividing by 1.1, with the result truncated. One
            // 8-px line gives max(14, 32) = 32, then 29. Four lines give 32 + 6 = 38, then 34.
            int rowHeight = (int)(Math.max(textHeight + LINE_SPACING, MIN_ROW_HEIGHT) / 1.1);
            // The box and the text block are both centred on this y, so they stay aligned however
            // many lines the text wraps to.
            int entryCenterY = textTop + rowHeight / 2;

            class_2960 boxTexture = getBoxTexture(i, line.completed());
            renderSubTexture(graphics, boxTexture, boxX, entryCenterY - BOX_HEIGHT / 2, BOX_U, boxVForIndex(i), BOX_WIDTH, BOX_HEIGHT);
            drawWrappedChallengeText(graphics, wrapped, textStartX, entryCenterY, scaledLineHeight, line.color());

            currentY = textTop + rowHeight;
            // Dividers go only between rows, never after the last one. Each is 1 px tall, just
            // above the next row's top, running from the text column to the right padding.
            if (i < data.lines().size() - 1) {
                graphics.method_25294(textStartX, currentY - 3, panelX + PANEL_WIDTH - CONTENT_PADDING, currentY - 2, DIVIDER_COLOR);
            }
        }

        // The reward line sits 18 px above the bottom of the scaled panel.
        int rewardY = panelY + PANEL_HEIGHT - CONTENT_PADDING;
        graphics.method_51433(this.field_22793, data.rewardText(), titleX, rewardY, REWARD_COLOR, false);
    }

    private Layout computeLayout() {
        // Centred horizontally; for example, a width of 427 gives round(190 / 2) = 95. The panel
        // is then raised 12 px.
        int panelX = Math.round((this.field_22789 - PANEL_WIDTH) / 2.0f);
        int panelY = Math.round((this.field_22790 - PANEL_HEIGHT) / 2.0f) - 12;

        int progressX = panelX + PROGRESS_LEFT_OFFSET;
        int progressY = panelY + PROGRESS_TOP_OFFSET;
        // panelX + 237 − 42 − 43 = panelX + 152.
        int shinyX = panelX + PANEL_WIDTH - SHINY_WIDTH - SHINY_RIGHT_OFFSET;
        // Centred in the 40-px side column, then moved 9 left: 237 + 20 − 7 − 9 puts it at panelX
        // + 241.
        int tierX = panelX + PANEL_WIDTH + SIDE_PANEL_WIDTH / 2 - TIER_WIDTH / 2 + TIER_X_OFFSET;
        int tierY = panelY + TIER_Y_OFFSET;

        return new Layout(panelX, panelY, progressX, progressY, shinyX, tierX, tierY);
    }

    private static class_2960 guiTexture(String file) {
        return class_2960.method_60655(ShinyRampMod.MOD_ID, "textures/gui/" + file);
    }

    private static class_2960[][] buildProgressTextures() {
        class_2960[][] textures = new class_2960[6][4];
        for (int tier = 0; tier < textures.length; tier++) {
            for (int stage = 0; stage < textures[tier].length; stage++) {
                textures[tier][stage] = guiTexture(String.format(Locale.ROOT, "progress_%d_%d.png", tier + 1, stage));
            }
        }
        return textures;
    }

    private TaskRenderData buildRenderData() {
        TaskStatePayload payload = ClientTaskState.getInstance().payload();
        int registryCount = TaskRegistry.count();
        // With an empty registry there is nothing to index, so a placeholder line, title and 0%
        // reward are shown.
        if (registryCount == 0) {
            return new TaskRenderData(0, List.of(new ChallengeLine(class_2561.method_43470("No tasks registered"), false, INCOMPLETE_TEXT_COLOR)), 0, 0, false, 0, "Tasks", "Reward: 0% Shiny Odds", ClientTaskState.getInstance().getCurrentOddsPercent());
        }

        // The server's index is clamped into the registry's range; with 6 tasks, an index of 7
        // becomes 5.
        int currentTaskIndex = class_3532.method_15340(payload.currentTaskIndex(), 0, registryCount - 1);
        // Pulls back a selection that is now past the end of the registry, so the stored value
        // stays usable.
        if (selectedTaskIndex >= registryCount) {
            selectedTaskIndex = registryCount - 1;
        }
        int displayedIndex = selectedTaskIndex >= 0 ? class_3532.method_15340(selectedTaskIndex, 0, registryCount - 1) : currentTaskIndex;
        TaskDefinition definition = TaskRegistry.get(displayedIndex);
        List<TaskStatePayload.TaskEntry> entries = payload.tasks();
        // The payload may hold fewer entries than the registry has tasks. A missing entry, or a
        // missing challenge, is treated as a fresh ChallengeProgress.
        TaskStatePayload.TaskEntry entry = entries.size() > displayedIndex ? entries.get(displayedIndex) : null;

        List<ChallengeLine> lines = new ArrayList<>();
        int completedChallenges = 0;
        for (int i = 0; i < definition.challenges().size(); i++) {
            ChallengeDefinition challengeDefinition = definition.challenges().get(i);
            // Payload data is rebuilt into a ChallengeProgress so the definition's own isCompleted
            // and progressLine can judge it.
            ChallengeProgress progress = entry == null || entry.challenges().size() <= i ? new ChallengeProgress() : fromPayload(entry.challenges().get(i));
            boolean completed = challengeDefinition.isCompleted(progress);
            if (completed) {
                completedChallenges++;
            }
            class_2561 lineComponent = challengeDefinition.progressLine(progress);
            lines.add(new ChallengeLine(lineComponent, completed, completed ? COMPLETED_TEXT_COLOR : INCOMPLETE_TEXT_COLOR));
        }

        int completedTasks = 0;
        // Counts completed tasks across every payload entry, not only the one displayed; this
        // count drives the tier texture.
        for (TaskStatePayload.TaskEntry taskEntry : entries) {
            if (taskEntry.completed()) {
                completedTasks++;
            }
        }

        // The final tier shows only when the payload covers every registered task and at least
        // that many are marked completed.
        boolean allTasksComplete = entries.size() >= registryCount && completedTasks >= registryCount;
        double shinyOddsPercent = ClientTaskState.getInstance().getCurrentOddsPercent();
        String rewardText = String.format(Locale.ROOT, "Reward: %s%% Shiny Odds", formatReward(definition.rewardOdds()));

        return new TaskRenderData(displayedIndex, lines, completedChallenges, completedTasks, allTasksComplete, currentTaskIndex, definition.title(), rewardText, shinyOddsPercent);
    }

    /**
     * Copies count, distance and each entry string, in payload order, into a new
     * ChallengeProgress.
     */
    private static ChallengeProgress fromPayload(TaskStatePayload.ChallengeEntry entry) {
        ChallengeProgress progress = new ChallengeProgress();
        progress.setCount(entry.count());
        progress.addDistance(entry.distance());
        for (String value : entry.entries()) {
            progress.addEntry(value);
        }
        return progress;
    }

    /**
     * A value within 0.01 of a whole percent prints as an integer, so 0.05 gives "5". Otherwise
     * two decimals are used, so 0.0125 gives "1.25".
     */
    private static String formatReward(double rewardOdds) {
        double percent = rewardOdds * 100.0D;
        if (Math.abs(percent - Math.rint(percent)) < 0.01) {
            return Integer.toString((int) Math.round(percent));
        }
        return String.format(Locale.ROOT, "%.2f", percent);
    }

    private class_2960 selectProgressTexture(int taskIndex, int completedChallenges) {
        // Both indexes are clamped: a task index above 5 uses the last row, and 4 completed
        // challenges use stage 3.
        int tierIndex = Math.min(Math.max(taskIndex, 0), PROGRESS_TEXTURES.length - 1);
        int stageIndex = Math.min(Math.max(completedChallenges, 0), PROGRESS_TEXTURES[0].length - 1);
        return PROGRESS_TEXTURES[tierIndex][stageIndex];
    }

    private class_2960 selectTierTexture(TaskRenderData data) {
        if (data.allTasksComplete()) {
            return TIER_FINAL;
        }
        // Takes the larger of completed tasks and the active index, then clamps it to 0–5. For
        // example, 2 completed with active index 3 picks tier_4.png.
        int tierIndex = Math.max(data.completedTasks(), data.activeTaskIndex());
        tierIndex = Math.min(Math.max(tierIndex, 0), TIER_TEXTURES.length - 1);
        return TIER_TEXTURES[tierIndex];
    }

    private class_2960 selectShinyTexture(double shinyOdds) {
        // Starts from the 0.00 texture and overwrites while thresholds are reached, so the highest
        // one met wins: 0.04 picks 003 and 2.0 picks 100. The 1e-6 margin lets 0.0299999 still
        // count as 0.03.
        class_2960 selected = SHINY_ODDS_TEXTURES[0].texture();
        for (ShinyOddsTexture shinyTexture : SHINY_ODDS_TEXTURES) {
            if (shinyOdds + 1.0e-6 >= shinyTexture.threshold()) {
                selected = shinyTexture.texture();
            }
        }
        return selected;
    }

    private static class_2960 getBoxTexture(int index, boolean completed) {
        class_2960[] textures = completed ? BOX_CHECK_TEXTURES : BOX_TEXTURES;
        // Rows past the third reuse the third texture, as boxVForIndex does for V.
        return textures[Math.min(index, textures.length - 1)];
    }

    private static int boxVForIndex(int index) {
        return BOX_V[Math.min(index, BOX_V.length - 1)];
    }

    private static void renderSubTexture(class_332 graphics, class_2960 texture, int x, int y, int u, int v, int width, int height) {
        // Copies a width×height region at (u, v) of a 256×256 texture to the screen at 1:1 size.
        graphics.method_25293(texture, x, y, width, height, u, v, width, height, 256, 256);
    }

    private boolean handleIconClick(double mouseX, double mouseY, Layout layout) {
        int iconIndex = getIconIndexAt(mouseX, mouseY, layout);
        if (iconIndex >= 0) {
            selectedTaskIndex = iconIndex;
            // A successful selection plays a UI click before the event is reported as handled.
            class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
            return true;
        }
        return false;
    }

    /**
     * Hit areas are stacked 18 px apart from tierY, each TIER_WIDTH wide and ICON_HEIGHT tall,
     * with edges inclusive. Index 2 spans tierY + 36 to tierY + 52, and the first match wins.
     */
    private int getIconIndexAt(double mouseX, double mouseY, Layout layout) {
        int iconCount = TaskRegistry.count();
        for (int index = 0; index < iconCount; index++) {
            int iconX = layout.tierX();
            int iconY = layout.tierY() + index * ICON_SPACING;
            if (mouseX >= iconX && mouseX <= iconX + TIER_WIDTH && mouseY >= iconY && mouseY <= iconY + ICON_HEIGHT) {
                return index;
            }
        }
        return -1;
    }

    private List<class_5481> wrapLine(class_2561 text) {
        List<class_5481> wrapped = this.field_22793.method_1728(text, TEXT_MAX_WIDTH);
        // An empty wrap result becomes one empty line so the row still gets a height and its box.
        return wrapped.isEmpty() ? List.of(class_2561.method_43470("").method_30937()) : wrapped;
    }

    private void drawWrappedChallengeText(class_332 graphics, List<class_5481> wrapped, int textStartX, int entryCenterY, int scaledLineHeight, int color) {
        // Centres the block on the row: two 8-px lines start 8 px above entryCenterY.
        int totalHeight = wrapped.size() * scaledLineHeight;
        int startY = entryCenterY - totalHeight / 2;
        for (int idx = 0; idx < wrapped.size(); idx++) {
            drawScaledString(graphics, wrapped.get(idx), textStartX, startY + idx * scaledLineHeight, color);
        }
    }

    /**
     * Scaling after the translate shrinks the glyphs to 0.92 around (x, y), so the text keeps its
     * position.
     */
    private void drawScaledString(class_332 graphics, class_5481 text, int x, int y, int color) {
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(x, y, 0);
        graphics.method_51448().method_22905(TEXT_SCALE, TEXT_SCALE, 1.0f);
        graphics.method_51430(this.field_22793, text, 0, 0, color, false);
        graphics.method_51448().method_22909();
    }

    private record ChallengeLine(class_2561 text, boolean completed, int color) {
    }

    /**
     * displayedTaskIndex may come from a click, while activeTaskIndex is always the payload's
     * clamped current task.
     */
    private record TaskRenderData(int displayedTaskIndex, List<ChallengeLine> lines, int completedChallenges, int completedTasks, boolean allTasksComplete, int activeTaskIndex, String title, String rewardText, double shinyOddsPercent) {
    }

    private record ShinyOddsTexture(double threshold, class_2960 texture) {
    }

    private record Layout(int panelX, int panelY, int progressX, int progressY, int shinyX, int tierX, int tierY) {
    }
}
