// Stand-in for Minecraft's NbtList (class_2499).
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    /**
     * A negative index throws here, whereas Minecraft's NbtList returns the default.
     */
    public String method_10608(int index) {
        return index < size() && get(index) instanceof class_2519 string ? string.value() : "";
    }

    public class_2487 method_10602(int index) {
        return index < size() && get(index) instanceof class_2487 compound ? compound : new class_2487();
    }
}
