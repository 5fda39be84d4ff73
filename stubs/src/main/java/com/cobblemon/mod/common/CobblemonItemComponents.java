// Stand-in for Cobblemon's item component types: the ride boost of aprijuice.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.item.components.RideBoostsComponent;

import net.minecraft.class_9331;

public final class CobblemonItemComponents {
    public static final class_9331<RideBoostsComponent> RIDE_BOOST = new class_9331<>();

    private CobblemonItemComponents() {
    }
}
