// Stand-in for Cobblemon's evolution-complete event: the evolved Pokémon, the evolution, and the Pokémon as it was.
package com.cobblemon.mod.common.api.events.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.pokemon.Pokemon;

public record EvolutionCompleteEvent(Pokemon getPokemon, Evolution getEvolution, Pokemon getSourcePokemon) {
}
