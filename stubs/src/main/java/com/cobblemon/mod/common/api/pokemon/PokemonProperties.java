// Stand-in for Cobblemon's Pokémon properties: what a spawn is to be, with shininess left open (null) or fixed.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.concurrent.ThreadLocalRandom;

public class PokemonProperties {
    private final Species species;
    private final int level;
    private final boolean hiddenAbility;
    private final boolean perfectIvs;
    private Boolean shiny;

    /**
     * Only species, level, hidden ability, perfect IVs and shininess exist here, all set through
     * this constructor; Cobblemon's class has many more optional fields and is usually built by
     * parsing a property string.
     */
    public PokemonProperties(Species species, int level, boolean hiddenAbility, boolean perfectIvs, Boolean shiny) {
        this.species = species;
        this.level = level;
        this.hiddenAbility = hiddenAbility;
        this.perfectIvs = perfectIvs;
        this.shiny = shiny;
    }

    public PokemonProperties copy() {
        return new PokemonProperties(species, level, hiddenAbility, perfectIvs, shiny);
    }

    public Boolean getShiny() {
        return shiny;
    }

    public void setShiny(Boolean shiny) {
        this.shiny = shiny;
    }

    /** A Pokémon with these properties; IVs are random unless perfect. */
    public Pokemon create() {
        Pokemon pokemon = new Pokemon(species, level, new Ability(hiddenAbility ? Priority.LOW : Priority.NORMAL));
        for (Stat stat : Stats.Companion.getPERMANENT()) {
            pokemon.getIvs().set(stat, perfectIvs ? IVs.MAX_VALUE : ThreadLocalRandom.current().nextInt(IVs.MAX_VALUE + 1));
        }
        pokemon.setShiny(Boolean.TRUE.equals(shiny));
        return pokemon;
    }
}
