// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, where, and at which permission level.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;

    public class_2168(MinecraftServer server, class_1297 entity, int level) {
        this.server = server;
        this.entity = entity;
        this.level = level;
    }

    public class_3218 method_9225() {
        return entity == null ? server.method_30002() : (class_3218) entity.method_37908();
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_1297 method_9228() {
        return entity;
    }

    /**
     * Prints the feedback and ignores broadcastToOps, which Minecraft uses to relay feedback to
     * other operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        System.out.println(feedback.get().getString());
    }

    public void method_9213(class_2561 message) {
        System.out.println("Error: " + message.getString());
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }
}
