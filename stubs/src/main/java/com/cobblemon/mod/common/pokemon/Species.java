// Stand-in for Cobblemon's species: its id and types.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;

import net.minecraft.class_2960;

public record Species(class_2960 getResourceIdentifier, List<ElementalType> types) {
}
