// Stand-in for Minecraft's FishingBobberEntity (class_1536): a bobber and the player who cast it.
package net.minecraft;

public class class_1536 extends class_1297 {
    private final class_1657 owner;

    public class_1536(class_1657 owner) {
        super(owner.method_37908());
        this.owner = owner;
    }

    public class_1657 method_6947() {
        return owner;
    }
}
