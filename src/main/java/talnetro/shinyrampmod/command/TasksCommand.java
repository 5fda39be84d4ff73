/*
 * Registers "tasks", which opens the task view for a class_3222 source through
 * TaskProgressionManager.openTasks, and a gated "complete" subcommand that force-completes the
 * current shiny task. completeCurrentTask resolves a server and a level, loads ShinyProgressState
 * from that level, refuses when the current task is already complete, and otherwise hands off to
 * TaskProgressionManager.forceCompleteCurrentTask. Each failing path sends an error to the source
 * and returns 0; success returns 1.
 */
package talnetro.shinyrampmod.command;

import talnetro.shinyrampmod.storage.ShinyProgressState;
import talnetro.shinyrampmod.task.TaskDefinition;
import talnetro.shinyrampmod.task.TaskProgressionManager;
import talnetro.shinyrampmod.task.TaskRegistry;
import talnetro.shinyrampmod.task.progress.TaskProgress;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class TasksCommand {

    private TasksCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("tasks")
                .executes(context -> {
                    class_2168 source = context.getSource();
                    class_1297 sourceEntity = source.method_9228();
                    // Any other source entity, or none at all, falls through to the error below.
                    if (sourceEntity instanceof class_3222 player) {
                        TaskProgressionManager.openTasks(player);
                        return 1;
                    }
                    source.method_9213(class_2561.method_43470("Only players can use this command."));
                    return 0;
                })
                .then(class_2170.method_9247("complete")
                        .requires(source -> source.method_9259(2))
                        .executes(context -> completeCurrentTask(context.getSource()))));
    }

    private static int completeCurrentTask(class_2168 source) {
        MinecraftServer server = source.method_9211();
        if (server == null) {
            source.method_9213(class_2561.method_43470("Server is not available."));
            return 0;
        }

        class_3218 level = source.method_9225();
        // With no level on the source, the server's method_30002 level is used instead; only when
        // that is also null does the command give up.
        if (level == null) {
            level = server.method_30002();
            if (level == null) {
                source.method_9213(class_2561.method_43470("No level available for shiny tasks."));
                return 0;
            }
        }

        ShinyProgressState state = ShinyProgressState.get(level);
        TaskProgress currentTask = state.getCurrentTask();
        // The index decides which message is sent: with TaskRegistry.count() of 5, a completed
        // task at index 4 means every task is done, while a completed task at index 2 means the
        // next one has not been unlocked yet.
        if (currentTask.isCompleted()) {
            if (state.getCurrentTaskIndex() >= TaskRegistry.count() - 1) {
                source.method_9213(class_2561.method_43470("All shiny tasks are already completed."));
            } else {
                source.method_9213(class_2561.method_43470("Current task already completed; use progression to unlock the next one."));
            }
            return 0;
        }

        // The definition is read before the force-complete call, so the confirmation names this
        // task whatever that call does to the state's current task.
        TaskDefinition definition = currentTask.definition();
        boolean completed = TaskProgressionManager.forceCompleteCurrentTask(server, state);
        if (!completed) {
            source.method_9213(class_2561.method_43470("Unable to force complete the current task."));
            return 0;
        }

        source.method_9226(() -> class_2561.method_43470("Force-completed " + definition.title()), true);
        return 1;
    }
}
