/*
 * Keeps the shared shiny task progress: one TaskProgress per registered task, the index of the
 * active task, and the current shiny odds as a fraction from 0 to 1. get always reads the instance
 * stored in the overworld, so every world shares it; the instance is created fresh or rebuilt by
 * fromNbt, and written by method_75. Callers check and advance tasks through
 * tryCompleteCurrentTask, whose reward replaces the odds. Each change to the odds, and each get,
 * pushes them to ShinyOddsTracker and to the Cobblemon config as a rate of 100 divided by the
 * percent.
 */
package talnetro.shinyrampmod.storage;

import talnetro.shinyrampmod.task.ChallengeDefinition;
import talnetro.shinyrampmod.task.TaskDefinition;
import talnetro.shinyrampmod.task.TaskRegistry;
import talnetro.shinyrampmod.task.progress.ChallengeProgress;
import talnetro.shinyrampmod.task.progress.TaskProgress;
import talnetro.shinyrampmod.util.ShinyOddsTracker;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.config.CobblemonConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class ShinyProgressState extends class_18 {
	private static final String STORAGE_KEY = "shiny_ramp_tasks";

	/**
	 * New states come from the constructor, with fresh progress and odds of 0; saved ones are
	 * rebuilt through fromNbt.
	 */
	private static final class_18.class_8645<ShinyProgressState> FACTORY = new class_18.class_8645<>(
			ShinyProgressState::new, ShinyProgressState::fromNbt, null);

	/**
	 * Rate written to the Cobblemon config when the odds are zero or below, where 100 divided by
	 * the percent has no finite value.
	 */
	private static final float DEFAULT_COBBLEMON_SHINY_RATE = 8192.0f;

	private final List<TaskProgress> tasks = new ArrayList<>();
	private int currentTaskIndex = 0;
	/**
	 * A fraction, not a percent: 0.05 means 5 percent. It is 0 in a new state.
	 */
	private double shinyOdds;

	public ShinyProgressState() {
		for (TaskDefinition definition : TaskRegistry.getTasks()) {
			tasks.add(new TaskProgress(definition));
		}
	}

	public static ShinyProgressState get(class_3218 world) {
		// Resolves the overworld from the world's server, so a call from any dimension returns the
		// same state.
		class_3218 overworld = world.method_8503().method_30002();
		if (overworld == null) {
			throw new IllegalStateException("Missing overworld for shiny tasks");
		}

		class_26 manager = overworld.method_17983();
		ShinyProgressState state = manager.method_17924(FACTORY, STORAGE_KEY);
		// Each lookup re-applies the stored odds; the config is only saved and reloaded when its
		// rate differs, so repeated calls leave it alone once it matches.
		state.pushOddsToSystems();
		return state;
	}

	public List<TaskProgress> getTasks() {
		return tasks;
	}

	public TaskProgress getTaskProgress(int index) {
		// Any out-of-range index, negative or too large, falls back to the last task instead of
		// throwing.
		if (index < 0 || index >= tasks.size()) {
			return tasks.get(tasks.size() - 1);
		}
		return tasks.get(index);
	}

	public TaskProgress getCurrentTask() {
		// Pulls a stale index back to the last task; this correction is not followed by method_80.
		if (currentTaskIndex >= tasks.size()) {
			currentTaskIndex = tasks.size() - 1;
		}
		return tasks.get(currentTaskIndex);
	}

	public int getCurrentTaskIndex() {
		return currentTaskIndex;
	}

	public void setCurrentTaskIndex(int currentTaskIndex) {
		// Clamps into 0..size-1, so 5 on a three-task list becomes 2 and -1 becomes 0.
		this.currentTaskIndex = Math.max(0, Math.min(currentTaskIndex, tasks.size() - 1));
		method_80();
	}

	public double getShinyOdds() {
		return shinyOdds;
	}

	public double getShinyOddsPercent() {
		return shinyOdds * 100.0D;
	}

	public void setShinyOddsPercent(double percent) {
		// Input is clamped to 0..100 and stored as a fraction: 150 becomes 1.0 and 2.5 becomes
		// 0.025. When the value is unchanged, nothing is pushed and method_80 is not called.
		double clamped = Math.max(0.0D, Math.min(100.0D, percent));
		double normalized = clamped / 100.0D;
		if (Double.compare(shinyOdds, normalized) != 0) {
			shinyOdds = normalized;
			pushOddsToSystems();
			method_80();
		}
	}

	/**
	 * Returns true only when the active task was not yet completed and all its challenges are
	 * done. On success it marks the task, replaces the odds with the task's reward and moves to
	 * the next task; the last task stays current, so later calls return false.
	 */
	public boolean tryCompleteCurrentTask(MinecraftServer server) {
		TaskProgress task = getCurrentTask();
		if (task.isCompleted()) {
			return false;
		}

		if (!isTaskFinished(task)) {
			return false;
		}

		task.setCompleted(true);
		applyReward(task.definition());

		int nextIndex = currentTaskIndex + 1;
		if (nextIndex < tasks.size()) {
			currentTaskIndex = nextIndex;
		}

		method_80();
		return true;
	}

	private boolean isTaskFinished(TaskProgress task) {
		List<ChallengeProgress> progresses = task.challenges();
		TaskDefinition definition = task.definition();
		// Pairs each challenge with the progress at the same index, so the progress list must hold
		// an entry for every challenge, in the same order. A task with no challenges counts as
		// finished.
		for (int i = 0; i < definition.challenges().size(); i++) {
			if (!definition.challenges().get(i).isCompleted(progresses.get(i))) {
				return false;
			}
		}
		return true;
	}

	private void applyReward(TaskDefinition definition) {
		// rewardOdds is a fraction: 0.1 gives 10 percent, which setShinyOddsPercent stores back as
		// 0.1.
		double percent = Math.max(0.0D, Math.min(100.0D, definition.rewardOdds() * 100.0D));
		setShinyOddsPercent(percent);
	}

	@Override
	public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
		// Tasks are written in list order, and fromNbt matches them back by position, so
		// reordering the registry moves saved progress onto other tasks.
		nbt.method_10569("CurrentTask", currentTaskIndex);
		nbt.method_10549("ShinyOdds", shinyOdds);

		class_2499 taskList = new class_2499();
		for (TaskProgress progress : tasks) {
			class_2487 entry = new class_2487();
			progress.writeNbt(entry);
			taskList.add(entry);
		}
		nbt.method_10566("Tasks", taskList);
		return nbt;
	}

	private static ShinyProgressState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
		ShinyProgressState state = new ShinyProgressState();
		// Starts from a fresh state so every registered task has progress; the saved index is
		// capped at the last task. ShinyOdds is read as stored, without clamping.
		state.currentTaskIndex = Math.min(nbt.method_10550("CurrentTask"), TaskRegistry.count() - 1);
		state.shinyOdds = nbt.method_10574("ShinyOdds");

		// A list of compound tags
		class_2499 taskList = nbt.method_10554("Tasks", class_2520.field_33260);
		// Reads pairwise up to the shorter list: extra saved entries are ignored, and tasks
		// without one keep their fresh progress.
		for (int i = 0; i < taskList.size() && i < state.tasks.size(); i++) {
			state.tasks.get(i).readNbt(taskList.method_10602(i));
		}

		state.pushOddsToSystems();
		return state;
	}

	private void pushOddsToSystems() {
		double percent = getShinyOddsPercent();
		ShinyOddsTracker.setCurrentOddsPercent(percent);
		applyOddsToCobblemonConfig(percent);
	}

	/**
	 * Converts a percent to the config's shiny rate, 100 divided by the percent with a floor of 1:
	 * 5 percent gives 20 and 0.5 gives 200. Any Throwable from getConfig, or a null config, leaves
	 * the config untouched.
	 */
	private static void applyOddsToCobblemonConfig(double percent) {
		CobblemonConfig config;
		try {
			config = Cobblemon.INSTANCE.getConfig();
		} catch (Throwable ignored) {
			return;
		}

		if (config == null) {
			return;
		}

		float newRate;
		if (percent <= 0.0D) {
			newRate = DEFAULT_COBBLEMON_SHINY_RATE;
		} else {
			newRate = (float) Math.max(1.0D, 100.0D / percent);
		}

		// Save and reload run only when the rate changes, so repeated pushes do not rewrite the
		// config.
		if (Float.compare(config.getShinyRate(), newRate) != 0) {
			config.setShinyRate(newRate);
			Cobblemon.INSTANCE.saveConfig(config);
			Cobblemon.INSTANCE.reloadConfig();
		}
	}
}
