// Stand-in for Minecraft's MinecraftClient (class_310): the client player, its open screen and its sound manager.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_1657 field_1724;
    public class_465<?> field_1755;
    /** The server side of this client's player, while connected. */
    public class_3222 connection;
    private final class_1144 soundManager = new class_1144();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Builds the client's handler through its type and its screen through the registered provider. */
    public <T extends class_1703> void openHandledScreen(class_3917<T> type, int syncId, class_2561 title) {
        T handler = type.create(syncId, field_1724.field_7514);
        field_1724.field_7512 = handler;
        class_465<?> screen = class_3929.create(type, handler, field_1724.field_7514, title);
        screen.field_22789 = 480;
        screen.field_22790 = 270;
        field_1755 = screen;
    }

    /** Sets the screen; null closes the open one and its handler. */
    public void method_1507(class_465<?> screen) {
        field_1755 = screen;
        if (screen == null && field_1724 != null) {
            field_1724.field_7512 = null;
        }
    }

    /** The player closes the screen: the client tells the server. */
    public void closeScreen() {
        method_1507(null);
        if (connection != null) {
            connection.closeHandler();
        }
    }
}
