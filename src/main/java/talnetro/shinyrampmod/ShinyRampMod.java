/*
 * Sets up the mod at startup by registering screens, networking, the Cobblemon integration and two
 * commands, and by hooking world-load and server-stop events. When the world whose key equals
 * class_1937.field_25179 loads, ShinyProgressState.get is called so that world's task state is in
 * place before play. When the server stops, the tracked shiny odds return to zero. id puts any
 * path under MOD_ID.
 */
package talnetro.shinyrampmod;

import talnetro.shinyrampmod.command.ShinyOddsCommand;
import talnetro.shinyrampmod.command.TasksCommand;
import talnetro.shinyrampmod.integration.cobblemon.CobblemonIntegration;
import talnetro.shinyrampmod.network.NetworkHandler;
import talnetro.shinyrampmod.screen.ModScreens;
import talnetro.shinyrampmod.storage.ShinyProgressState;
import talnetro.shinyrampmod.util.ShinyOddsTracker;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShinyRampMod implements ModInitializer {
    public static final String MOD_ID = "shinyrampmod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModScreens.register();
        NetworkHandler.register();
        CobblemonIntegration.register();
        // Commands are added inside this callback, which Fabric fires whenever a command
        // dispatcher is built, not once at init.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            ShinyOddsCommand.register(dispatcher);
            TasksCommand.register(dispatcher);
        });
        ServerWorldEvents.LOAD.register(this::onWorldLoaded);
        ServerLifecycleEvents.SERVER_STOPPED.register(this::onServerStopped);
    }

    private void onWorldLoaded(MinecraftServer server, class_3218 world) {
        // Only this one world key passes, so task state is loaded for that world alone and other
        // worlds skip it.
        if (class_1937.field_25179.equals(world.method_27983())) {
            ShinyProgressState.get(world);
            LOGGER.info("Loaded shiny task state for {}", world.method_27983().method_29177());
        }
    }

    private void onServerStopped(MinecraftServer server) {
        // Runs after the server has fully stopped, so a later session in the same process starts
        // from 0% odds.
        ShinyOddsTracker.setCurrentOddsPercent(0.0D);
        LOGGER.info("Reset shiny odds after server shutdown");
    }

    /**
     * For example, id("tasks") gives an identifier with namespace shinyrampmod and path "tasks".
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
