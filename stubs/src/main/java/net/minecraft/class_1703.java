// Stand-in for Minecraft's ScreenHandler (class_1703): slots, and their sync to the client's copy.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;
    private final class_3917<?> type;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    /** Copies every slot to the client's handler of the same sync id. */
    public void method_7623() {
        class_1657 client = class_310.method_1551().field_1724;
        class_1703 copy = client == null ? null : client.field_7512;
        if (copy != null && copy != this && copy.field_7763 == field_7763) {
            for (int i = 0; i < field_7761.size() && i < copy.field_7761.size(); i++) {
                copy.field_7761.get(i).method_7673(field_7761.get(i).method_7677());
            }
        }
    }

    public abstract class_1799 method_7601(class_1657 player, int index);

    public abstract boolean method_7597(class_1657 player);

    public void method_7595(class_1657 player) {
    }
}
