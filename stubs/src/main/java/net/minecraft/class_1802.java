// Stand-in for Minecraft's Items (class_1802): the items the mod shows as task icons.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8529 = new class_1792();
    public static final class_1792 field_27071 = new class_1792();
    public static final class_1792 field_8434 = new class_1792();
    public static final class_1792 field_27051 = new class_1792();
    public static final class_1792 field_8463 = new class_1792();
    public static final class_1792 field_8137 = new class_1792();

    private class_1802() {
    }
}
