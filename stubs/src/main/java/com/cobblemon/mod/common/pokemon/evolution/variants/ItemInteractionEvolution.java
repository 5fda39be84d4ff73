// Stand-in for Cobblemon's evolution by using an item, such as a stone.
package com.cobblemon.mod.common.pokemon.evolution.variants;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;

public class ItemInteractionEvolution implements Evolution {
}
