// Stand-in for Cobblemon's Pokémon entity: a Pokémon in the world that drinks an aprijuice unless it is full.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.CobblemonItemComponents;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public class PokemonEntity extends class_1297 {
    private final Pokemon pokemon;

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        super(world);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    /** A held aprijuice is drunk, and leaves the hand, only while the Pokémon is not full. */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (pokemon.isFull() || player.method_5998(hand).method_57824(CobblemonItemComponents.RIDE_BOOST) == null) {
            return class_1269.field_5811;
        }
        pokemon.setFull(true);
        player.field_7514.method_5447(0, class_1799.field_8037);
        return class_1269.field_5812;
    }
}
