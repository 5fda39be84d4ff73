// Stand-in for Minecraft's Slot (class_1735): one inventory index shown at a position.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;

    /**
     * x and y are dropped here, whereas Minecraft's Slot keeps them as its screen position.
     */
    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    /**
     * Writes to the inventory without the method_5431 call that Minecraft's Slot makes.
     */
    public void method_7673(class_1799 stack) {
        field_7871.method_5447(index, stack);
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public void method_7667(class_1657 player, class_1799 stack) {
    }

    public void method_7678(class_1799 stack, int amount) {
    }
}
