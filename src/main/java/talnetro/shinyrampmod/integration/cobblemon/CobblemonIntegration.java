/*
 * Turns Cobblemon and Fabric events into TaskProgressionManager calls and replaces Cobblemon's
 * shiny roll with the odds from ShinyOddsTracker. Nothing is subscribed until register runs; each
 * handler pulls the player and the facts a task needs (types, species, fishing origin, hidden
 * ability, stone use, ride distance) and forwards them. Handlers share state through static
 * concurrent maps: fishing timestamps per Pokémon, last riding position per player, and one
 * party-change subscription per player, created on join and dropped on disconnect. Captures,
 * fossil revivals and hyper training also run the perfect-IV check.
 */
package talnetro.shinyrampmod.integration.cobblemon;

import talnetro.shinyrampmod.task.TaskProgressionManager;
import talnetro.shinyrampmod.util.ShinyOddsTracker;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonItemComponents;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.events.fishing.BobberSpawnPokemonEvent;
import com.cobblemon.mod.common.api.events.pokemon.FossilRevivedEvent;
import com.cobblemon.mod.common.api.events.pokemon.HyperTrainedIvEvent;
import com.cobblemon.mod.common.api.events.pokemon.LevelUpEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.reactive.ObservableSubscription;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.client.pot.CookingQuality;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.components.RideBoostsComponent;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.evolution.variants.ItemInteractionEvolution;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import kotlin.Unit;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class CobblemonIntegration {

    /**
     * Fishing origin is recorded twice, as a boolean under this key in the Pokémon's persistent
     * data and as an entry in FISHED_POKEMON; handleCapture accepts either one.
     */
    private static final String FISHED_PERSISTENT_KEY = "shinyrampmod:fished";
    /**
     * 10 * 60 * 1000 = 600000 ms, so map entries older than ten minutes are dropped by
     * pruneExpiredFishingMarkers.
     */
    private static final long FISHED_MARK_EXPIRY_MS = 10 * 60 * 1000L;
    /**
     * Pokémon UUID to the System.currentTimeMillis() at which it spawned from a bobber; entries
     * leave on capture or expiry.
     */
    private static final Map<UUID, Long> FISHED_POKEMON = new ConcurrentHashMap<>();
    /**
     * Player UUID to the position seen on the previous tick while riding a PokemonEntity; cleared
     * on dismount and disconnect.
     */
    private static final Map<UUID, class_243> LAST_RIDE_POS = new ConcurrentHashMap<>();
    /**
     * Keyed by player UUID, so a rejoin replaces the old listener instead of stacking a second
     * one.
     */
    private static final Map<UUID, ObservableSubscription<Unit>> PARTY_LEVEL_SUBSCRIPTIONS = new ConcurrentHashMap<>();
    /**
     * Looked up lazily on the first evolution and reused after that; volatile makes the cached
     * handle visible across threads, and a race only repeats the same getMethod lookup.
     */
    private static volatile Method SOURCE_POKEMON_METHOD;

    private CobblemonIntegration() {
    }

    public static void register() {
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, (PokemonCapturedEvent event) -> {
            handleCapture(event);
            return Unit.INSTANCE;
        });

        CobblemonEvents.LEVEL_UP_EVENT.subscribe(Priority.NORMAL, (LevelUpEvent event) -> {
            handleLevelUp(event);
            return Unit.INSTANCE;
        });

        CobblemonEvents.FOSSIL_REVIVED.subscribe(Priority.NORMAL, (FossilRevivedEvent event) -> {
            class_3222 player = event.getPlayer();
            if (player != null) {
                TaskProgressionManager.onFossilPokemonRestored(player);
                TaskProgressionManager.refreshLevelProgress(player);
                // The reviving player is passed explicitly, so the IV check does not depend on the
                // fossil Pokémon having an owner yet.
                maybeAwardPerfectIV(player, event.getPokemon());
            }
            return Unit.INSTANCE;
        });

        CobblemonEvents.EVOLUTION_COMPLETE.subscribe(Priority.NORMAL, (EvolutionCompleteEvent event) -> {
            handleEvolution(event);
            return Unit.INSTANCE;
        });

        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, (BattleVictoryEvent event) -> {
            handleBattleVictory(event);
            return Unit.INSTANCE;
        });

        CobblemonEvents.BOBBER_SPAWN_POKEMON_POST.subscribe(Priority.NORMAL, (BobberSpawnPokemonEvent.Post event) -> {
            handleFishingSpawn(event);
            return Unit.INSTANCE;
        });

        CobblemonEvents.HYPER_TRAINED_IV_POST.subscribe(Priority.NORMAL, (HyperTrainedIvEvent.Post event) -> {
            handleHyperTraining(event);
            return Unit.INSTANCE;
        });

        CobblemonEvents.SHINY_CHANCE_CALCULATION.subscribe(Priority.NORMAL, (ShinyChanceCalculationEvent event) -> {
            applyCustomShinyChance(event);
            return Unit.INSTANCE;
        });

        // Only a class_3222 player whose PokemonEntity accepts a held high-quality aprijuice reports
        // feeding. That interaction runs here, so its result is returned in place of the game's own.
        UseEntityCallback.EVENT.register((player, world, hand, entity, _hitResult) -> {
            // Every rejected case returns class_1269.field_5811 unchanged; only the aprijuice case
            // below runs the interaction itself.
            if (world.method_8608()) {
                return class_1269.field_5811;
            }
            if (!(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }
            if (!(entity instanceof PokemonEntity)) {
                return class_1269.field_5811;
            }
            class_1799 stack = player.method_5998(hand);
            if (!isHighQualityAprijuice(stack)) {
                return class_1269.field_5811;
            }
            class_1269 result = player.method_7287(entity, hand);
            // Only a result whose method_23665() is true counts as a feeding, and the same result
            // is handed back to the callback.
            if (result.method_23665()) {
                TaskProgressionManager.onAprijuiceFed(serverPlayer, true);
            }
            return result;
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Level progress is recomputed at once on join, before any party change fires the new
            // listener.
            subscribeToPartyChanges(handler.field_14140);
            TaskProgressionManager.refreshLevelProgress(handler.field_14140);
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                unsubscribeFromPartyChanges(handler.field_14140));

        // Runs for each online player on every tick, so riding distance is measured one tick at a
        // time.
        ServerTickEvents.END_SERVER_TICK.register(server ->
                server.method_3760().method_14571().forEach(CobblemonIntegration::trackRidingDistance));
    }

    /**
     * Pure pass-through to TaskProgressionManager with the crafted item id and count.
     */
    public static void onPokeballCrafted(class_3222 player, class_2960 itemId, int amount) {
        TaskProgressionManager.onPokeballCrafted(player, itemId, amount);
    }

    private static void handleCapture(PokemonCapturedEvent event) {
        class_3222 player = event.getPlayer();
        if (player == null) {
            return;
        }
        Pokemon pokemon = event.getPokemon();
        // Names are lowercased with Locale.ROOT into a set, so a dual-type Pokémon gives two
        // entries such as "fire" and "flying" whatever the server locale is.
        Set<String> types = StreamSupport.stream(pokemon.getTypes().spliterator(), false)
                .map(ElementalType::getName)
                .map(name -> name.toLowerCase(Locale.ROOT))
                .collect(Collectors.toSet());
        boolean isShiny = pokemon.getShiny();
        String species = pokemon.getSpecies().getResourceIdentifier().toString();
        // Pruning first means a map entry older than ten minutes no longer counts as fished.
        pruneExpiredFishingMarkers();
        // When the persistent flag is set it wins, and both it and any map entry are cleared so
        // the marker is used once. Otherwise only a surviving map entry counts: fished five
        // minutes ago it counts, fished eleven minutes ago it was just pruned and does not.
        boolean caughtWhileFishing = pokemon.getPersistentData().method_10577(FISHED_PERSISTENT_KEY);
        UUID pokemonId = pokemon.getUuid();
        if (caughtWhileFishing) {
            pokemon.getPersistentData().method_10551(FISHED_PERSISTENT_KEY);
            if (pokemonId != null) {
                FISHED_POKEMON.remove(pokemonId);
            }
        } else if (pokemonId != null) {
            caughtWhileFishing = FISHED_POKEMON.remove(pokemonId) != null;
        }
        // A hidden ability is taken to be an ability whose priority equals Priority.LOW; a null
        // ability counts as not hidden.
        boolean hasHiddenAbility = pokemon.getAbility() != null && pokemon.getAbility().getPriority() == Priority.LOW;
        TaskProgressionManager.onPokemonCaught(player, types, isShiny, species, caughtWhileFishing, hasHiddenAbility);
        TaskProgressionManager.refreshLevelProgress(player);
        maybeAwardPerfectIV(player, pokemon);
    }

    private static void handleLevelUp(LevelUpEvent event) {
        Pokemon pokemon = event.getPokemon();
        // Level-ups of Pokémon with no owning class_3222 give no credit.
        class_3222 owner = pokemon.getOwnerPlayer();
        if (owner != null) {
            TaskProgressionManager.onPokemonLevel(owner, event.getNewLevel());
        }
    }

    private static void handleEvolution(EvolutionCompleteEvent event) {
        class_3222 owner = event.getPokemon().getOwnerPlayer();
        if (owner == null) {
            return;
        }
        Evolution evolution = event.getEvolution();
        // Every ItemInteractionEvolution counts as stone use, whatever item triggered it.
        boolean usedStone = evolution instanceof ItemInteractionEvolution;
        Pokemon sourcePokemon = tryGetSourcePokemon(event);
        // The source species is "" when tryGetSourcePokemon returns null.
        String from = sourcePokemon != null ? sourcePokemon.getSpecies().getResourceIdentifier().toString() : "";
        String to = event.getPokemon().getSpecies().getResourceIdentifier().toString();
        TaskProgressionManager.onPokemonEvolved(owner, from, to, usedStone);
    }

    private static void handleBattleVictory(BattleVictoryEvent event) {
        // Credit is given only when at least one loser is a wild actor; then each
        // PlayerBattleActor winner with an entity gets one onWildPokemonDefeated call, and other
        // winners are skipped.
        boolean defeatedWild = event.getLosers().stream().anyMatch(loser -> loser.getType() == ActorType.WILD);
        if (!defeatedWild) {
            return;
        }
        for (BattleActor actor : event.getWinners()) {
            if (actor instanceof PlayerBattleActor playerActor) {
                class_3222 entity = playerActor.getEntity();
                if (entity != null) {
                    TaskProgressionManager.onWildPokemonDefeated(entity);
                }
            }
        }
    }

    private static void handleFishingSpawn(BobberSpawnPokemonEvent.Post event) {
        PokemonEntity entity = event.getPokemon();
        if (entity == null || entity.getPokemon() == null) {
            return;
        }
        Pokemon pokemon = entity.getPokemon();
        // The Pokémon is marked in both places before the shiny check, so a later capture still
        // sees it as fished.
        pokemon.getPersistentData().method_10556(FISHED_PERSISTENT_KEY, true);
        UUID pokemonId = pokemon.getUuid();
        if (pokemonId != null) {
            FISHED_POKEMON.put(pokemonId, System.currentTimeMillis());
        }
        // A shiny fishing is credited to the bobber's owner at spawn time, not at capture.
        if (pokemon.getShiny()) {
            class_1657 owner = event.getBobber().method_6947();
            if (owner instanceof class_3222 serverPlayer) {
                TaskProgressionManager.onShinyPokemonFished(serverPlayer);
            }
        }
        // The entry just added carries the current time, so this prune never removes it.
        pruneExpiredFishingMarkers();
    }

    private static void handleHyperTraining(HyperTrainedIvEvent.Post event) {
        Pokemon pokemon = event.getPokemon();
        if (pokemon == null) {
            return;
        }
        class_3222 player = pokemon.getOwnerPlayer();
        if (player != null) {
            maybeAwardPerfectIV(player, pokemon);
        }
    }

    private static void trackRidingDistance(class_3222 player) {
        class_1297 vehicle = player.method_5854();
        UUID uuid = player.method_5667();
        if (vehicle instanceof PokemonEntity) {
            class_243 current = player.method_19538();
            // put returns the previous position, so the first tick of a ride only stores a start
            // point and distance counts from the next tick on; only a positive method_1022 value
            // between the two positions is reported.
            class_243 previous = LAST_RIDE_POS.put(uuid, current);
            if (previous != null) {
                double distance = current.method_1022(previous);
                if (distance > 0.0) {
                    TaskProgressionManager.onRideDistance(player, distance);
                }
            }
        } else {
            // Clearing on dismount keeps the gap between two separate rides from being counted as
            // distance.
            LAST_RIDE_POS.remove(uuid);
        }
    }

    private static void subscribeToPartyChanges(class_3222 player) {
        if (player == null) {
            return;
        }
        UUID uuid = player.method_5667();
        // Any earlier subscription is removed and cancelled before the new one is made.
        ObservableSubscription<Unit> existing = PARTY_LEVEL_SUBSCRIPTIONS.remove(uuid);
        if (existing != null) {
            existing.unsubscribe();
        }
        PlayerPartyStore party;
        try {
            // If the storage lookup throws, the player is left with no subscription at all, since
            // the old one is already gone.
            party = Cobblemon.INSTANCE.getStorage().getParty(player);
        } catch (Exception ignored) {
            return;
        }
        ObservableSubscription<Unit> subscription = party.getAnyChangeObservable()
                .subscribe(Priority.NORMAL, unit -> {
                    TaskProgressionManager.refreshLevelProgress(player);
                    return Unit.INSTANCE;
                });
        PARTY_LEVEL_SUBSCRIPTIONS.put(uuid, subscription);
    }

    private static void unsubscribeFromPartyChanges(class_3222 player) {
        if (player == null) {
            return;
        }
        UUID uuid = player.method_5667();
        ObservableSubscription<Unit> subscription = PARTY_LEVEL_SUBSCRIPTIONS.remove(uuid);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The ride position is dropped too, so a rejoin starts a fresh measurement.
        LAST_RIDE_POS.remove(uuid);
    }

    private static void pruneExpiredFishingMarkers() {
        long cutoff = System.currentTimeMillis() - FISHED_MARK_EXPIRY_MS;
        // Entries strictly older than the cutoff are removed; one exactly at the cutoff survives
        // this pass.
        FISHED_POKEMON.entrySet().removeIf(entry -> entry.getValue() < cutoff);
    }

    private static boolean isHighQualityAprijuice(class_1799 stack) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        // The id must be in the "cobblemon" namespace with a path starting "aprijuice_"; any other
        // item, or an item with no id, fails.
        if (id == null || !"cobblemon".equals(id.method_12836()) || !id.method_12832().startsWith("aprijuice_")) {
            return false;
        }
        RideBoostsComponent component = stack.method_57824(CobblemonItemComponents.RIDE_BOOST);
        // An aprijuice without a RIDE_BOOST component is never treated as high quality.
        if (component == null) {
            return false;
        }
        return component.getQuality() == CookingQuality.HIGH;
    }

    private static void applyCustomShinyChance(ShinyChanceCalculationEvent event) {
        double percent = ShinyOddsTracker.getCurrentOddsPercent();
        // At zero or below, Cobblemon's own calculation is left untouched.
        if (percent <= 0.0D) {
            return;
        }
        // Convert the percentage into a 1-in-N rate.
        float forcedRate = (float) Math.max(1.0, 100.0 / percent);
        // 2% gives 100 / 2 = 50, a 1-in-50 rate; 0.5% gives 200; at 100% the Math.max floor keeps
        // the rate at 1. The function ignores the incoming rate and always returns this one.
        event.addModificationFunction((current, _player, _pokemon) -> forcedRate);
        // At 100% or above the Pokémon is also set shiny directly rather than left to the rate
        // alone.
        if (percent >= 100.0D) {
            event.setShiny(true);
        }
    }

    /**
     * Reflection is used for getSourcePokemon; any ReflectiveOperationException, or a value that
     * is not a Pokemon, yields null.
     */
    private static Pokemon tryGetSourcePokemon(EvolutionCompleteEvent event) {
        try {
            Method method = SOURCE_POKEMON_METHOD;
            if (method == null) {
                method = EvolutionCompleteEvent.class.getMethod("getSourcePokemon");
                SOURCE_POKEMON_METHOD = method;
            }
            Object value = method.invoke(event);
            if (value instanceof Pokemon pokemon) {
                return pokemon;
            }
        } catch (ReflectiveOperationException ignored) {
            // Fall back to no source species.
        }
        return null;
    }

    private static void maybeAwardPerfectIV(class_3222 player, Pokemon pokemon) {
        if (pokemon == null) {
            return;
        }
        // The given player is preferred, and the Pokémon's owner is used only when none is given.
        class_3222 target = player != null ? player : pokemon.getOwnerPlayer();
        if (target == null) {
            return;
        }
        if (hasPerfectIVs(pokemon)) {
            TaskProgressionManager.onMaxIVs(target);
        }
    }

    private static boolean hasPerfectIVs(Pokemon pokemon) {
        IVs ivs = pokemon.getIvs();
        // Every permanent stat's effective battle IV must reach IVs.MAX_VALUE; the first lower
        // stat returns false, and an empty stat list returns true.
        for (Stat stat : Stats.Companion.getPERMANENT()) {
            int value = ivs.getEffectiveBattleIV(stat);
            if (value < IVs.MAX_VALUE) {
                return false;
            }
        }
        return true;
    }
}
