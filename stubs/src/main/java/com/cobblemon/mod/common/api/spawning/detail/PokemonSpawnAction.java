// Stand-in for Cobblemon's spawn action: creates the Pokémon of a spawn and rolls its shininess when the properties leave it open.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class PokemonSpawnAction {
    private final class_3218 world;
    private final class_3222 nearestPlayer;
    private final PokemonProperties props;

    public PokemonSpawnAction(class_3218 world, class_3222 nearestPlayer, PokemonProperties props) {
        this.world = world;
        this.nearestPlayer = nearestPlayer;
        this.props = props;
    }

    public PokemonEntity createEntity() {
        PokemonProperties properties = props.copy();
        Pokemon pokemon = properties.create();
        if (properties.getShiny() == null) {
            ShinyChanceCalculationEvent event = new ShinyChanceCalculationEvent(Cobblemon.INSTANCE.getConfig().getShinyRate(), pokemon);
            CobblemonEvents.SHINY_CHANCE_CALCULATION.emit(event);
            pokemon.setShiny(event.isShiny(nearestPlayer));
        }
        return new PokemonEntity(world, pokemon);
    }
}
