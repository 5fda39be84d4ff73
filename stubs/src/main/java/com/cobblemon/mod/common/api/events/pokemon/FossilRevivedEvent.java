// Stand-in for Cobblemon's fossil revival event.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_3222;

public record FossilRevivedEvent(Pokemon getPokemon, class_3222 getPlayer) {
}
