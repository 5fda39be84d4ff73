// Stand-in for Cobblemon's elemental type.
package com.cobblemon.mod.common.api.types;

public record ElementalType(String getName) {
}
