/*
 * Sets up the client by linking ModScreens.TASK_SCREEN_HANDLER to TaskScreen, storing each
 * incoming TaskStatePayload in the ClientTaskState singleton, and adding a key whose press sends
 * OpenTasksPayload to the server.
 */
package talnetro.shinyrampmod.client;

import talnetro.shinyrampmod.client.gui.TaskScreen;
import talnetro.shinyrampmod.network.ClientTaskState;
import talnetro.shinyrampmod.network.OpenTasksPayload;
import talnetro.shinyrampmod.network.TaskStatePayload;
import talnetro.shinyrampmod.screen.ModScreens;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_3929;

public class ShinyrampmodClient implements ClientModInitializer {
    private class_304 openTasksKey;

    @Override
    public void onInitializeClient() {
        class_3929.method_17542(ModScreens.TASK_SCREEN_HANDLER, TaskScreen::new);
        registerKeybind();
        ClientPlayNetworking.registerGlobalReceiver(TaskStatePayload.TYPE, (payload, context) -> {
            // execute runs the update on the client thread, which is where TaskScreen reads
            // ClientTaskState while rendering.
            context.client().execute(() -> ClientTaskState.getInstance().update(payload));
        });
    }

    private void registerKeybind() {
        openTasksKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.shinyrampmod.open_tasks",
            class_3675.class_307.field_1668,
            71,
            "key.categories.misc"
        ));

        // The key is polled once at the end of every client tick, and each tick that reports a
        // press sends one OpenTasksPayload.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (openTasksKey.method_1436()) {
                ClientPlayNetworking.send(OpenTasksPayload.INSTANCE);
            }
        });
    }

}
