// Stand-in for Minecraft's CraftingResultSlot (class_1734): the slot crafted items are taken from.
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_1657 field_7868;

    public class_1734(class_1657 player, class_1263 result, int index, int x, int y) {
        super(result, index, x, y);
        this.field_7868 = player;
    }

    /** Called with the amount made when a shift-click crafts many at once. */
    @Override
    public void method_7678(class_1799 stack, int amount) {
    }

    /** Called when the player takes the crafted stack. */
    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
    }
}
