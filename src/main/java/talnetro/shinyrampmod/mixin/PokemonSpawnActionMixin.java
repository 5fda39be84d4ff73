/*
 * Hooks the property copy made while a spawn action builds its Pokémon entity. When the copied
 * properties leave the shiny flag unset, it rolls that flag from the currently tracked odds.
 */
package talnetro.shinyrampmod.mixin;

import talnetro.shinyrampmod.util.ShinyOddsTracker;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnAction;

import java.util.concurrent.ThreadLocalRandom;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Applies the tracked shiny odds to spawned Pokémon whose properties do not already fix the shiny flag.
 */
@Mixin(value = PokemonSpawnAction.class, remap = false)
public abstract class PokemonSpawnActionMixin {

    @Redirect(
            method = "createEntity*()Lcom/cobblemon/mod/common/entity/pokemon/PokemonEntity;",
            at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/api/pokemon/PokemonProperties;copy()Lcom/cobblemon/mod/common/api/pokemon/PokemonProperties;")
    )
    private PokemonProperties shinyTasks$applyCustomOdds(PokemonProperties original) {
        // The original copy call still runs, and only its result is changed before it is returned.
        PokemonProperties properties = original.copy();

        // A shiny value the properties already fix, true or false, is kept as it is.
        if (properties.getShiny() != null) {
            return properties;
        }

        double percent = ShinyOddsTracker.getCurrentOddsPercent();

        if (percent <= 0) {
            return properties;
        }

        // Percent is out of 100, so 0.5 gives a 0.005 chance per spawn. A value of 100 or more
        // always yields shiny, and 0 or below returned earlier with the flag left unset.
        boolean shiny = percent >= 100 || ThreadLocalRandom.current().nextDouble() <= (percent / 100.0);

        properties.setShiny(shiny);

        return properties;
    }

}
