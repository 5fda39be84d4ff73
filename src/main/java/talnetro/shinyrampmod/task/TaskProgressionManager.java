/*
 * Routes a player's gameplay events into progress on the challenges of the world's current shiny
 * task, and can open or force-finish that task. Each public on... handler passes a lambda to
 * updateState. updateState pairs each challenge definition with its progress and runs the lambda.
 * Only when some lambda reports a change does it call method_80, try to complete the task and push
 * the state to clients and open task screens. The shared state is the per-world
 * ShinyProgressState, fetched from the player's world on every call. forceCompleteCurrentTask
 * drives every challenge to its target through forceChallengeToFinish, then runs the same
 * completion and broadcast steps.
 */
package talnetro.shinyrampmod.task;

import talnetro.shinyrampmod.network.NetworkHandler;
import talnetro.shinyrampmod.screen.TaskScreenHandler;
import talnetro.shinyrampmod.screen.TaskScreenHandlerTracker;
import talnetro.shinyrampmod.storage.ShinyProgressState;
import talnetro.shinyrampmod.task.progress.ChallengeProgress;
import talnetro.shinyrampmod.task.progress.TaskProgress;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_747;
import net.minecraft.server.MinecraftServer;

public final class TaskProgressionManager {
    private static final class_2561 MENU_TITLE = class_2561.method_43470("Shiny Tasks");

    private TaskProgressionManager() {
    }

    /**
     * One craft can advance two challenge kinds: a basic count grows by the whole amount, while an
     * item set gets the id's toString form as an entry, the same form forceChallengeToFinish adds.
     * Crafting 16 balls at once therefore adds 16 to the count but hands the set a single entry.
     * Zero or negative amounts return before any state is loaded.
     */
    public static void onPokeballCrafted(class_3222 player, class_2960 itemId, int amount) {
        if (amount <= 0) {
            return;
        }
        updateState(player, (definition, progress) -> {
            boolean changed = false;
            if (definition.type() == ChallengeType.CRAFT_BASIC_COUNT && definition.requiredItems().contains(itemId)) {
                changed |= progress.increment(amount);
            }
            if (definition.type() == ChallengeType.CRAFT_ITEM_SET && definition.requiredItems().contains(itemId)) {
                changed |= progress.addEntry(itemId.toString());
            }
            return changed;
        });
    }

    public static void onWildPokemonDefeated(class_3222 player) {
        updateState(player, (definition, progress) -> {
            if (definition.type() == ChallengeType.DEFEAT_WILD_POKEMON) {
                return progress.increment(1);
            }
            return false;
        });
    }

    /**
     * Clamps the level to the challenge target before setCountIfGreater, so a Pokemon reaching
     * level 40 on a level-15 challenge stores 15, not 40. The boolean that setCountIfGreater
     * returns decides whether a change is reported.
     */
    public static void onPokemonLevel(class_3222 player, int newLevel) {
        updateState(player, (definition, progress) -> {
            if (definition.type() == ChallengeType.LEVEL_REACHED || definition.type() == ChallengeType.LEVEL_CAPSTONE) {
                int clamped = Math.min(newLevel, definition.targetValue());
                return progress.setCountIfGreater(clamped);
            }
            return false;
        });
    }

    /**
     * Recomputes level challenges from the whole party rather than from one event. Challenges
     * already at or past their target are skipped, so they stay finished. The rest are set with
     * setCount, not setCountIfGreater, to the highest party level clamped to the target: a highest
     * level of 12 against a target of 15 gives 12. openTasks calls this before the screen opens.
     */
    public static void refreshLevelProgress(class_3222 player) {
        int highest = getHighestPartyLevel(player);
        updateState(player, (definition, progress) -> {
            if (definition.type() == ChallengeType.LEVEL_REACHED || definition.type() == ChallengeType.LEVEL_CAPSTONE) {
                if (progress.getCount() >= definition.targetValue()) {
                    return false;
                }
                int clamped = Math.min(highest, definition.targetValue());
                return progress.setCount(clamped);
            }
            return false;
        });
    }

    /**
     * Fossil, aprijuice, hidden ability and max IV challenges all store a flat count of 1 through
     * setCount rather than incrementing, so repeated events do not raise the count past 1.
     */
    public static void onFossilPokemonRestored(class_3222 player) {
        updateState(player, (definition, progress) -> {
            if (definition.type() == ChallengeType.RESTORE_FOSSIL_POKEMON) {
                return progress.setCount(1);
            }
            return false;
        });
    }

    public static void onPokemonEvolved(class_3222 player, String fromSpecies, String toSpecies, boolean usedStone) {
        updateState(player, (definition, progress) -> {
            boolean changed = false;
            if (definition.type() == ChallengeType.EVOLVE_SPECIFIC_POKEMON) {
                String expected = definition.sourceSpecies();
                // An empty sourceSpecies is skipped, so the challenge cannot be met through this
                // event.
                if (!expected.isEmpty()) {
                    // Expected format: "fromSpecies>toSpecies"
                    String[] split = expected.split(">");
                    // A value that does not split into exactly two parts is ignored:
                    // "cobblemon:magikarp" yields one part and "a>b>c" yields three.
                    if (split.length == 2) {
                        // When the caller gives no pre-evolution species (null or empty), only the
                        // target species is compared; otherwise both sides must match,
                        // case-insensitively.
                        boolean requireFrom = fromSpecies != null && !fromSpecies.isEmpty();
                        boolean matchesFrom = !requireFrom || matchesSpecies(split[0], fromSpecies);
                        if (matchesFrom && matchesSpecies(split[1], toSpecies)) {
                            changed |= progress.setCount(1);
                        }
                    }
                }
            }
            // Stone evolutions are counted apart from the species check, so one event can advance
            // both challenge kinds in the same task.
            if (definition.type() == ChallengeType.EVOLVE_WITH_STONE && usedStone) {
                changed |= progress.increment(1);
            }
            return changed;
        });
    }

    /**
     * Handles every catch-based challenge from one event. Types are lowercased before being added,
     * matching the lowercase names the registry lists, and a null type set is treated as empty. A
     * shiny caught while fishing also increments CATCH_FISHING_SHINY here, separately from
     * onShinyPokemonFished, which increments the same challenge type.
     */
    public static void onPokemonCaught(class_3222 player, Set<String> types, boolean isShiny, String species, boolean caughtWhileFishing, boolean hasHiddenAbility) {
        updateState(player, (definition, progress) -> {
            boolean changed = false;
            Set<String> normalizedTypes = types == null ? Set.of() : types;
            if (definition.type() == ChallengeType.CATCH_EVERY_TYPE) {
                for (String type : normalizedTypes) {
                    changed |= progress.addEntry(type.toLowerCase(Locale.ROOT));
                }
            }
            if (definition.type() == ChallengeType.CATCH_SHINY_SPECIES && isShiny && matchesSpecies(definition.sourceSpecies(), species)) {
                changed |= progress.increment(1);
            }
            if (definition.type() == ChallengeType.CATCH_FISHING_SHINY && isShiny && caughtWhileFishing) {
                changed |= progress.increment(1);
            }
            if (definition.type() == ChallengeType.OBTAIN_HIDDEN_ABILITY && hasHiddenAbility) {
                changed |= progress.setCount(1);
            }
            return changed;
        });
    }

    /**
     * Non-positive distances return before any state is loaded.
     */
    public static void onRideDistance(class_3222 player, double distance) {
        if (distance <= 0.0) {
            return;
        }
        updateState(player, (definition, progress) -> {
            if (definition.type() == ChallengeType.RIDE_DISTANCE) {
                return progress.addDistance(distance);
            }
            return false;
        });
    }

    public static void onAprijuiceFed(class_3222 player, boolean highQuality) {
        if (!highQuality) {
            return;
        }
        updateState(player, (definition, progress) -> {
            if (definition.type() == ChallengeType.FEED_HIGH_QUALITY_APRIJUICE) {
                return progress.setCount(1);
            }
            return false;
        });
    }

    public static void onShinyPokemonFished(class_3222 player) {
        updateState(player, (definition, progress) -> {
            if (definition.type() == ChallengeType.CATCH_FISHING_SHINY) {
                return progress.increment(1);
            }
            return false;
        });
    }

    public static void onHiddenAbilityPokemon(class_3222 player) {
        updateState(player, (definition, progress) -> {
            if (definition.type() == ChallengeType.OBTAIN_HIDDEN_ABILITY) {
                return progress.setCount(1);
            }
            return false;
        });
    }

    public static void onMaxIVs(class_3222 player) {
        updateState(player, (definition, progress) -> {
            if (definition.type() == ChallengeType.MAX_IVS) {
                return progress.setCount(1);
            }
            return false;
        });
    }

    /**
     * refreshLevelProgress runs first so the level challenges shown reflect the current party. The
     * handler factory reads from the same state instance that syncTaskState then sends to the
     * opening player.
     */
    public static void openTasks(class_3222 player) {
        refreshLevelProgress(player);
        class_3218 world = player.method_51469();
        ShinyProgressState state = ShinyProgressState.get(world);
        class_747 factory = new class_747((syncId, inventory, playerEntity) ->
                new TaskScreenHandler(syncId, inventory, TaskDisplayBuilder.createInventory(state)), MENU_TITLE);
        player.method_17355(factory);
        NetworkHandler.syncTaskState(player, state);
    }

    /**
     * Applies the updater to every challenge of the current task, pairing definition and progress
     * by list index. Both lists must therefore share order and length. Using |= keeps every
     * challenge evaluated even after one reports a change.
     */
    private static void updateState(class_3222 player, BiFunction<ChallengeDefinition, ChallengeProgress, Boolean> updater) {
        // A null player ends the call without touching any state.
        if (player == null) {
            return;
        }
        class_3218 world = player.method_51469();
        ShinyProgressState state = ShinyProgressState.get(world);
        // Nothing left to track once the final task is completed
        if (state.getCurrentTask().isCompleted() && state.getCurrentTaskIndex() >= TaskRegistry.count() - 1) {
            return;
        }
        boolean changed = false;
        TaskProgress task = state.getCurrentTask();
        for (int i = 0; i < task.definition().challenges().size(); i++) {
            ChallengeDefinition definition = task.definition().challenges().get(i);
            ChallengeProgress progress = task.challenges().get(i);
            changed |= updater.apply(definition, progress);
        }
        // Nothing is persisted or broadcast when no challenge changed, so events that do not
        // concern the current task cost only the loop.
        if (changed) {
            // method_80 runs before tryCompleteCurrentTask. Completion and the network broadcast
            // need the server; without one, only the open task screens are refreshed.
            state.method_80();
            MinecraftServer server = player.method_5682();
            if (server != null) {
                state.tryCompleteCurrentTask(server);
                NetworkHandler.broadcastTaskState(server, state);
            }
            TaskScreenHandlerTracker.broadcast(state);
        }
    }

    /**
     * Compares full ids such as "cobblemon:unown" case-insensitively. A null or empty expected
     * value never matches, so a challenge without a sourceSpecies cannot be satisfied through this
     * check.
     */
    private static boolean matchesSpecies(String expected, String actual) {
        if (expected == null || expected.isEmpty()) {
            return false;
        }
        return Objects.equals(expected.toLowerCase(Locale.ROOT), actual.toLowerCase(Locale.ROOT));
    }

    /**
     * Scans the Cobblemon party for its highest level, skipping null slots. An empty party, or any
     * exception from storage, yields 0, which refreshLevelProgress then stores on unfinished level
     * challenges.
     */
    private static int getHighestPartyLevel(class_3222 player) {
        if (player == null) {
            return 0;
        }
        try {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            int highest = 0;
            for (Pokemon pokemon : party) {
                if (pokemon != null) {
                    highest = Math.max(highest, pokemon.getLevel());
                }
            }
            return highest;
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Returns false without changes when either argument is null or the current task is already
     * completed. Otherwise it fills every challenge and returns whatever tryCompleteCurrentTask
     * reports. Unlike updateState, it always calls method_80 and broadcasts, whether or not any
     * progress changed.
     */
    public static boolean forceCompleteCurrentTask(MinecraftServer server, ShinyProgressState state) {
        if (server == null || state == null) {
            return false;
        }

        TaskProgress task = state.getCurrentTask();
        if (task.isCompleted()) {
            return false;
        }

        TaskDefinition definition = task.definition();
        for (int i = 0; i < definition.challenges().size(); i++) {
            ChallengeDefinition challenge = definition.challenges().get(i);
            ChallengeProgress progress = task.challenges().get(i);
            forceChallengeToFinish(challenge, progress);
        }

        state.method_80();
        boolean completed = state.tryCompleteCurrentTask(server);
        NetworkHandler.broadcastTaskState(server, state);
        TaskScreenHandlerTracker.broadcast(state);
        return completed;
    }

    /**
     * Counter types are set to their targetValue. Set types add each required entry in the same
     * string form the event handlers use: item ids through toString, types as listed. Ride
     * distance adds only the shortfall, so 1200 of 5000 adds 3800, and it adds nothing when
     * already at or over the target. Types not listed are left unchanged.
     */
    private static void forceChallengeToFinish(ChallengeDefinition definition, ChallengeProgress progress) {
        switch (definition.type()) {
            case CRAFT_BASIC_COUNT, DEFEAT_WILD_POKEMON, RESTORE_FOSSIL_POKEMON, EVOLVE_SPECIFIC_POKEMON,
                    CATCH_FISHING_SHINY, EVOLVE_WITH_STONE, FEED_HIGH_QUALITY_APRIJUICE, OBTAIN_HIDDEN_ABILITY,
                    CATCH_SHINY_SPECIES, MAX_IVS, LEVEL_CAPSTONE, LEVEL_REACHED -> progress.setCount(definition.targetValue());
            case CRAFT_ITEM_SET -> definition.requiredItems().forEach(item -> progress.addEntry(item.toString()));
            case CATCH_EVERY_TYPE -> definition.requiredTypes().forEach(progress::addEntry);
            case RIDE_DISTANCE -> {
                double missing = Math.max(0.0, definition.targetDistance() - progress.getDistance());
                if (missing > 0.0) {
                    progress.addDistance(missing);
                }
            }
            default -> {
            }
        }
    }
}
