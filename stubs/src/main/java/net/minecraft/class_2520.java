// Stand-in for Minecraft's NbtElement (class_2520): a value that NBT compounds and lists hold.
package net.minecraft;

import java.io.Serializable;

public interface class_2520 extends Serializable {
}
