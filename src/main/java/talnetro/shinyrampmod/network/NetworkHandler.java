/*
 * Registers the two payload types and sends task state to players. A request payload from a player
 * opens the task menu for that player through the server's execute. Sync and broadcast turn the
 * stored progress into one payload and send it to one player or to every player in the list.
 */
package talnetro.shinyrampmod.network;

import talnetro.shinyrampmod.storage.ShinyProgressState;
import talnetro.shinyrampmod.task.TaskProgressionManager;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class NetworkHandler {

    private NetworkHandler() {
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(TaskStatePayload.TYPE, TaskStatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(OpenTasksPayload.TYPE, OpenTasksPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(OpenTasksPayload.TYPE, (payload, context) ->
                context.server().execute(() -> TaskProgressionManager.openTasks(context.player())));
    }

    public static void syncTaskState(class_3222 player, ShinyProgressState state) {
        ServerPlayNetworking.send(player, TaskStatePayload.fromState(state));
    }

    public static void broadcastTaskState(MinecraftServer server, ShinyProgressState state) {
        // The payload is built once, and that same instance is sent to each player.
        TaskStatePayload payload = TaskStatePayload.fromState(state);

        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, payload);
        }
    }
}
