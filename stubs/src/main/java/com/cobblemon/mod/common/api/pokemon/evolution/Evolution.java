// Stand-in for Cobblemon's evolution.
package com.cobblemon.mod.common.api.pokemon.evolution;

public interface Evolution {
}
