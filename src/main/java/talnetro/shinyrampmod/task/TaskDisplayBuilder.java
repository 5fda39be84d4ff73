/*
 * Renders task state as item stacks in an inventory, one slot per registered task at the task's
 * index. Each stack takes the task's display item, its title as name, and lore with the reward, a
 * status, one progress line per challenge and, for completed tasks, the current odds.
 * createInventory sizes a new inventory to the registry count and fills it. apply can refill an
 * existing one, overwriting every slot and then calling method_5431.
 */
package talnetro.shinyrampmod.task;

import talnetro.shinyrampmod.storage.ShinyProgressState;
import talnetro.shinyrampmod.task.progress.ChallengeProgress;
import talnetro.shinyrampmod.task.progress.TaskProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public final class TaskDisplayBuilder {
	private TaskDisplayBuilder() {
	}

	public static class_1277 createInventory(ShinyProgressState state) {
		class_1277 inventory = new class_1277(TaskRegistry.count());
		apply(state, inventory);
		return inventory;
	}

	public static void apply(ShinyProgressState state, class_1277 inventory) {
		int currentTask = state.getCurrentTaskIndex();

		for (int i = 0; i < TaskRegistry.count(); i++) {
			TaskDefinition definition = TaskRegistry.get(i);
			TaskProgress progress = state.getTaskProgress(i);

			class_1799 stack = new class_1799(definition.displayItem());
			stack.method_57379(class_9334.field_49631, class_2561
					.method_43470(definition.title())
					.method_27692(class_124.field_1065));

			List<class_2561> lore = new ArrayList<>();
			// rewardOdds is a fraction: 0.05 prints as "Reward: 5% shiny odds".
			lore.add(class_2561.method_43470(String.format(Locale.ROOT, "Reward: %.0f%% shiny odds",
					definition.rewardOdds() * 100.0D)).method_27692(class_124.field_1054));

			// Completed takes priority over active; any task that is neither completed nor current
			// reads Locked.
			lore.add(class_2561.method_43470(String.format(Locale.ROOT, "Status: %s",
					progress.isCompleted() ? "Completed" : i == currentTask ? "Active" : "Locked"))
					.method_27692(progress.isCompleted() ? class_124.field_1060 : class_124.field_1080));

			lore.add(class_2561.method_43473());

			for (int challengeIndex = 0; challengeIndex < definition.challenges().size(); challengeIndex++) {
				lore.add(definition.challenges().get(challengeIndex)
						.progressLine(progress.challenges().get(challengeIndex)));
			}

			// These are the state's overall odds, not this task's reward, so every completed task
			// shows the same value.
			double currentOdds = state.getShinyOddsPercent();
			if (progress.isCompleted()) {
				lore.add(class_2561.method_43473());
				lore.add(class_2561.method_43470(String.format(Locale.ROOT,
						"Current shiny odds: %.2f%%", currentOdds)).method_27692(class_124.field_1075));
			}

			stack.method_57379(class_9334.field_49632, new class_9290(lore));
			inventory.method_5447(i, stack);
		}

		inventory.method_5431();
	}
}
