// Stand-in for Minecraft's ScreenHandlerFactory (class_3914).
package net.minecraft;

public interface class_3914 {
    class_1703 method_17357(int syncId, class_1661 inventory, class_1657 player);
}
