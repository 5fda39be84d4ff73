// Stand-in for Minecraft's World (class_1937): a key, a client flag and the server that runs it.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60655("minecraft", "overworld"));
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final MinecraftServer server;

    public class_1937(class_5321<class_1937> key, boolean client, MinecraftServer server) {
        this.key = key;
        this.field_9236 = client;
        this.server = server;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public boolean method_8608() {
        return field_9236;
    }

    public MinecraftServer method_8503() {
        return server;
    }
}
