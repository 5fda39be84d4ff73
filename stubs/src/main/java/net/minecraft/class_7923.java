// Stand-in for Minecraft's Registries (class_7923): the screen handler and item registries.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    private class_7923() {
    }
}
