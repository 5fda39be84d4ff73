// Stand-in for Minecraft's ServerWorld (class_3218): a server world with its saved-state manager.
package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_26 stateManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, Path dataDir) {
        super(key, false, server);
        this.stateManager = new class_26(dataDir);
    }

    public class_26 method_17983() {
        return stateManager;
    }
}
