// Stand-in for Minecraft's HandledScreen (class_465) with the Screen fields it inherits: a screen over a screen handler.
package net.minecraft;

public abstract class class_465<T extends class_1703> {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    public int field_22789;
    public int field_22790;
    protected final class_327 field_22793 = new class_327();

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /**
     * Clicks are never handled in this stub, while Minecraft's HandledScreen handles slot clicks.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);
}
