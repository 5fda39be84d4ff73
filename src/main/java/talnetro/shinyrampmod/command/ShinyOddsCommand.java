/*
 * Registers a "shinyodds" command that prints the odds stored in ShinyProgressState, and a "set"
 * subcommand that stores a new percentage, then pushes the updated state out through
 * NetworkHandler and TaskScreenHandlerTracker before confirming to the source.
 */
package talnetro.shinyrampmod.command;

import talnetro.shinyrampmod.network.NetworkHandler;
import talnetro.shinyrampmod.screen.TaskScreenHandlerTracker;
import talnetro.shinyrampmod.storage.ShinyProgressState;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public final class ShinyOddsCommand {

    private ShinyOddsCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("shinyodds")
                .executes(context -> {
            class_2168 source = context.getSource();
            ShinyProgressState state = ShinyProgressState.get(source.method_9225());
            // The percentage is printed with two decimals, so a stored 5 shows as "Current shiny
            // odds: 5.00%".
            source.method_9226(() -> class_2561.method_43470(String.format(
                    "Current shiny odds: %.2f%%",
                    state.getShinyOddsPercent())), false);
            return 1;
        })
                .then(class_2170.method_9247("set")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0.0, 100.0))
                .executes(context -> {
            class_2168 source = context.getSource();
            double value = DoubleArgumentType.getDouble(context, "value");
            ShinyProgressState state = ShinyProgressState.get(source.method_9225());
            state.setShinyOddsPercent(value);
            state.method_80();
            // The value is stored and method_80 is called first, so both broadcasts send the new
            // odds.
            NetworkHandler.broadcastTaskState(source.method_9211(), state);
            TaskScreenHandlerTracker.broadcast(state);
            source.method_9226(() -> class_2561.method_43470(String.format(
                    "Set shiny odds to %.2f%%",
                    state.getShinyOddsPercent())), true);
            return 1;
        }))));
    }
}
