// Stand-in for Fabric API's ServerWorldEvents: the world-load event.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ServerWorldEvents {
    public static final Event<Load> LOAD = new Event<>(listeners -> (server, world) ->
            listeners.forEach(listener -> listener.onWorldLoad(server, world)));

    private ServerWorldEvents() {
    }

    public interface Load {
        void onWorldLoad(MinecraftServer server, class_3218 world);
    }
}
