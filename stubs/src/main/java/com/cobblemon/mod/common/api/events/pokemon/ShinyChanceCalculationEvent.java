// Stand-in for Cobblemon's shiny chance event: listeners change the 1-in-N rate or force the result.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.functions.Function3;
import net.minecraft.class_3222;

public class ShinyChanceCalculationEvent {
    private final float baseChance;
    private final Pokemon pokemon;
    private final List<Function3<Float, class_3222, Pokemon, Float>> modifiers = new ArrayList<>();
    private Boolean shiny;

    public ShinyChanceCalculationEvent(float baseChance, Pokemon pokemon) {
        this.baseChance = baseChance;
        this.pokemon = pokemon;
    }

    public void addModificationFunction(Function3<Float, class_3222, Pokemon, Float> modifier) {
        modifiers.add(modifier);
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    /** The rate after every modifier, each given the one before. */
    public float calculate(class_3222 player) {
        float rate = baseChance;
        for (Function3<Float, class_3222, Pokemon, Float> modifier : modifiers) {
            rate = modifier.invoke(rate, player, pokemon);
        }
        return rate;
    }

    /** A forced result, else a 1-in-rate roll. */
    public boolean isShiny(class_3222 player) {
        if (shiny != null) {
            return shiny;
        }
        return ThreadLocalRandom.current().nextFloat() * calculate(player) < 1.0f;
    }
}
