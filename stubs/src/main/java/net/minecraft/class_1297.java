// Stand-in for Minecraft's Entity (class_1297): a world, a position, a vehicle, a UUID and being used by a player.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final UUID uuid;
    private final class_1937 world;
    private class_243 pos = new class_243(0, 64, 0);
    private class_1297 vehicle;

    public class_1297(class_1937 world) {
        this(world, UUID.randomUUID());
    }

    public class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public void setVehicle(class_1297 vehicle) {
        this.vehicle = vehicle;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_19538() {
        return pos;
    }

    public void setPos(class_243 pos) {
        this.pos = pos;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_1937 method_37908() {
        return world;
    }

    /** A player uses this entity with the item in a hand; a plain entity does nothing. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }
}
