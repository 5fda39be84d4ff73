// Stand-in for Cobblemon's event observables; the stand-in game emits on them.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.events.fishing.BobberSpawnPokemonEvent;
import com.cobblemon.mod.common.api.events.pokemon.FossilRevivedEvent;
import com.cobblemon.mod.common.api.events.pokemon.HyperTrainedIvEvent;
import com.cobblemon.mod.common.api.events.pokemon.LevelUpEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.api.reactive.SimpleObservable;

/**
 * This stub has only these eight observables; Cobblemon's own CobblemonEvents declares many more
 * events.
 */
public final class CobblemonEvents {
    public static final SimpleObservable<PokemonCapturedEvent> POKEMON_CAPTURED = new SimpleObservable<>();
    public static final SimpleObservable<LevelUpEvent> LEVEL_UP_EVENT = new SimpleObservable<>();
    public static final SimpleObservable<FossilRevivedEvent> FOSSIL_REVIVED = new SimpleObservable<>();
    public static final SimpleObservable<EvolutionCompleteEvent> EVOLUTION_COMPLETE = new SimpleObservable<>();
    public static final SimpleObservable<BattleVictoryEvent> BATTLE_VICTORY = new SimpleObservable<>();
    public static final SimpleObservable<BobberSpawnPokemonEvent.Post> BOBBER_SPAWN_POKEMON_POST = new SimpleObservable<>();
    public static final SimpleObservable<HyperTrainedIvEvent.Post> HYPER_TRAINED_IV_POST = new SimpleObservable<>();
    public static final SimpleObservable<ShinyChanceCalculationEvent> SHINY_CHANCE_CALCULATION = new SimpleObservable<>();

    private CobblemonEvents() {
    }
}
