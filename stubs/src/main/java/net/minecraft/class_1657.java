// Stand-in for Minecraft's PlayerEntity (class_1657): an entity with an inventory and an open screen handler.
package net.minecraft;

public class class_1657 extends class_1297 {
    public final class_1661 field_7514 = new class_1661(this);
    public class_1703 field_7512;

    public class_1657(class_1937 world, java.util.UUID uuid) {
        super(world, uuid);
    }

    public class_1799 method_5998(class_1268 hand) {
        return field_7514.method_5438(0);
    }

    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        return entity.method_5688(this, hand);
    }
}
