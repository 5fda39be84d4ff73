// Stand-in for Minecraft's NbtElement (class_2520): a value that NBT compounds and lists hold.
package net.minecraft;

import java.io.Serializable;

public interface class_2520 extends Serializable {
    /** The type ids of string and compound tags, as lists give them. */
    byte field_33258 = 8;
    byte field_33260 = 10;
}
