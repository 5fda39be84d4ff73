// Stand-in for Cobblemon's hyper training events.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.pokemon.Pokemon;

public final class HyperTrainedIvEvent {
    private HyperTrainedIvEvent() {
    }

    /** After an IV was hyper-trained. */
    public record Post(Pokemon getPokemon, Stat getStat, int getValue) {
    }
}
