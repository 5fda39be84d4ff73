// Stand-in for Minecraft's SoundEvents (class_3417): the UI click.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15015 = new class_3414(class_2960.method_60655("minecraft", "ui.button.click"));

    private class_3417() {
    }
}
