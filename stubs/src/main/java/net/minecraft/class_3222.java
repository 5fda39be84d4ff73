// Stand-in for Minecraft's ServerPlayerEntity (class_3222): the server side of the connected player.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public int permissionLevel;
    private int syncId;

    public class_3222(class_3218 world, java.util.UUID uuid, int permissionLevel) {
        super(world, uuid);
        this.permissionLevel = permissionLevel;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /** Opens a screen handler here and its screen on the client, then prints the menu's icons. */
    public void method_17355(class_3908 factory) {
        closeHandler();
        syncId = syncId % 100 + 1;
        // A null handler from the factory goes unchecked here, while Minecraft returns an empty
        // result instead of opening a screen.
        class_1703 handler = factory.method_17357(syncId, field_7514, this);
        field_7512 = handler;
        class_310.method_1551().openHandledScreen(handler.method_17358(), syncId, factory.method_5476());
        handler.method_7623();
        System.out.println("Opened " + factory.method_5476().getString());
        for (class_1735 slot : handler.field_7761) {
            class_1799 stack = slot.method_7677();
            if (slot.field_7871 != field_7514 && stack.method_7909() != null) {
                class_2561 name = stack.method_57824(class_9334.field_49631);
                System.out.println("- " + (name == null ? "" : name.getString()));
                class_9290 lore = stack.method_57824(class_9334.field_49632);
                for (class_2561 line : lore == null ? java.util.List.<class_2561>of() : lore.lines()) {
                    if (!line.getString().isEmpty()) {
                        System.out.println("    " + line.getString());
                    }
                }
            }
        }
    }

    /** Closes the open screen handler on both sides. */
    public void method_7346() {
        closeHandler();
        class_310.method_1551().method_1507(null);
    }

    public void closeHandler() {
        if (field_7512 != null) {
            field_7512.method_7595(this);
            // Clears the handler to null, whereas Minecraft falls back to the player's own
            // inventory handler.
            field_7512 = null;
        }
    }
}
