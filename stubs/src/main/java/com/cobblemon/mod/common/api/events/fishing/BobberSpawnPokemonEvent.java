// Stand-in for Cobblemon's events of a Pokémon spawning on a fishing bobber.
package com.cobblemon.mod.common.api.events.fishing;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1536;

public final class BobberSpawnPokemonEvent {
    private BobberSpawnPokemonEvent() {
    }

    /** After the Pokémon spawned on the line. */
    public record Post(class_1536 getBobber, PokemonEntity getPokemon) {
    }
}
