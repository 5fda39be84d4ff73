/*
 * Builds the fixed, ordered list of shiny tasks once at class load; each task is a group of
 * challenges that TaskProgressionManager evaluates. The ball tiers are identifier lists in the
 * cobblemon namespace made by ids, and ALL_TYPES names eighteen types in lowercase; both feed the
 * challenge builders in buildTasks. Callers read tasks by position through get, which falls back
 * to the last task for bad indices. They use count to recognise the final task.
 */
package talnetro.shinyrampmod.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1802;
import net.minecraft.class_2960;

public final class TaskRegistry {
    /**
     * Used twice: crafting any member counts toward the 16 balls of the first task, while the
     * second task's item set needs every member crafted.
     */
    private static final List<class_2960> COPPER_TIER_BALLS = ids(
            "poke_ball",
            "citrine_ball",
            "verdant_ball",
            "azure_ball",
            "roseate_ball",
            "slate_ball",
            "premier_ball",
            "safari_ball",
            "heal_ball"
    );

    /**
     * Item set for the third task; each name becomes a cobblemon-namespace identifier through ids.
     */
    private static final List<class_2960> IRON_TIER_BALLS = ids(
            "great_ball",
            "fast_ball",
            "level_ball",
            "lure_ball",
            "heavy_ball",
            "friend_ball",
            "moon_ball",
            "sport_ball",
            "park_ball",
            "net_ball",
            "dive_ball",
            "nest_ball"
    );

    /**
     * Item set for the fifth task.
     */
    private static final List<class_2960> GOLD_TIER_BALLS = ids(
            "ultra_ball",
            "love_ball",
            "repeat_ball",
            "timer_ball",
            "luxury_ball",
            "dusk_ball",
            "quick_ball"
    );

    /**
     * Item set for the final task.
     */
    private static final List<class_2960> MASTER_TIER_BALLS = ids(
            "master_ball",
            "dream_ball",
            "beast_ball"
    );

    /**
     * Kept lowercase because onPokemonCaught lowercases caught types before adding them. Its size,
     * 18, is also the target of the catch-every-type challenge.
     */
    private static final List<String> ALL_TYPES = List.of(
            "normal",
            "fire",
            "water",
            "grass",
            "electric",
            "ice",
            "fighting",
            "poison",
            "ground",
            "flying",
            "psychic",
            "bug",
            "rock",
            "ghost",
            "dragon",
            "dark",
            "steel",
            "fairy"
    );

    /**
     * Must stay after the static lists above: static initializers run in declaration order, so
     * buildTasks running earlier would read those lists as null.
     */
    private static final List<TaskDefinition> TASKS = buildTasks();

    private TaskRegistry() {
    }

    private static List<TaskDefinition> buildTasks() {
        List<TaskDefinition> tasks = new ArrayList<>();
        // The leading number of each task equals its position in the list, 0 through 5. This first
        // task counts crafts of any copper-tier ball toward 16, wild defeats toward 10, and party
        // level toward 15.
        tasks.add(new TaskDefinition(
                0,
                "The Pokemon Basics",
                0.01,
                class_1802.field_8529,
                List.of(
                        ChallengeDefinition.builder("craft_basic_balls", ChallengeType.CRAFT_BASIC_COUNT, "Craft 16 Pok\u00e9 Balls")
                                .targetValue(16)
                                .requiredItems(COPPER_TIER_BALLS)
                                .build(),
                        ChallengeDefinition.builder("defeat_wild_pokemon", ChallengeType.DEFEAT_WILD_POKEMON, "Defeat 10 Wild Pokemon")
                                .targetValue(10)
                                .build(),
                        ChallengeDefinition.builder("level_to_15", ChallengeType.LEVEL_REACHED, "Level a Pokemon to level 15")
                                .targetValue(15)
                                .build()
                )
        ));

        // Item-set challenges set no targetValue; forceChallengeToFinish completes them by adding
        // each required id. The type challenge's target is ALL_TYPES.size(), which is 18.
        tasks.add(new TaskDefinition(
                1,
                "Prehistoric Pokemon",
                0.02,
                class_1802.field_27071,
                List.of(
                        ChallengeDefinition.builder("craft_copper_tier", ChallengeType.CRAFT_ITEM_SET, "Craft every Copper-Tier Pokeball")
                                .requiredItems(COPPER_TIER_BALLS)
                                .build(),
                        ChallengeDefinition.builder("catch_all_types", ChallengeType.CATCH_EVERY_TYPE, "Catch a Pokemon of every type")
                                .requiredTypes(ALL_TYPES)
                                .targetValue(ALL_TYPES.size())
                                .build(),
                        ChallengeDefinition.builder("restore_fossil", ChallengeType.RESTORE_FOSSIL_POKEMON, "Bring a Fossil Pokemon back to life")
                                .targetValue(1)
                                .build()
                )
        ));

        // The evolution challenge's sourceSpecies follows the "from>to" form. onPokemonEvolved
        // splits it on '>' and compares the full namespaced ids case-insensitively.
        tasks.add(new TaskDefinition(
                2,
                "All About Water Types",
                0.03,
                class_1802.field_8434,
                List.of(
                        ChallengeDefinition.builder("craft_iron_tier", ChallengeType.CRAFT_ITEM_SET, "Craft every Iron-Tier Pokeball")
                                .requiredItems(IRON_TIER_BALLS)
                                .build(),
                        ChallengeDefinition.builder("magikarp_evolution", ChallengeType.EVOLVE_SPECIFIC_POKEMON, "Evolve a Magikarp into a Gyarados")
                                .sourceSpecies("cobblemon:magikarp>cobblemon:gyarados")
                                .targetValue(1)
                                .build(),
                        ChallengeDefinition.builder("fish_shiny", ChallengeType.CATCH_FISHING_SHINY, "Fish up a shiny Pokemon")
                                .targetValue(1)
                                .build()
                )
        ));

        // Ride distance is the only challenge measured by targetDistance instead of targetValue;
        // its progress grows through addDistance.
        tasks.add(new TaskDefinition(
                3,
                "Pikachu Sets Course!",
                0.05,
                class_1802.field_27051,
                List.of(
                        ChallengeDefinition.builder("ride_distance", ChallengeType.RIDE_DISTANCE, "Travel 5000 blocks while riding a Pokemon")
                                .targetDistance(5000.0)
                                .build(),
                        ChallengeDefinition.builder("evolve_with_stone", ChallengeType.EVOLVE_WITH_STONE, "Evolve 3 Pokemon with an Evolution Stone")
                                .targetValue(3)
                                .build(),
                        ChallengeDefinition.builder("feed_high_quality_aprijuice", ChallengeType.FEED_HIGH_QUALITY_APRIJUICE, "Feed a Pokemon a High Quality Aprijuice")
                                .targetValue(1)
                                .build()
                )
        ));

        // The shiny Unown challenge uses sourceSpecies as a single full id, which matchesSpecies
        // compares against the caught species.
        tasks.add(new TaskDefinition(
                4,
                "Roots and Berries",
                0.10,
                class_1802.field_8463,
                List.of(
                        ChallengeDefinition.builder("craft_gold_tier", ChallengeType.CRAFT_ITEM_SET, "Craft every Gold-Tier Pokeball")
                                .requiredItems(GOLD_TIER_BALLS)
                                .build(),
                        ChallengeDefinition.builder("hidden_ability", ChallengeType.OBTAIN_HIDDEN_ABILITY, "Get a Pokemon with its Hidden Ability")
                                .targetValue(1)
                                .build(),
                        ChallengeDefinition.builder("shiny_unown", ChallengeType.CATCH_SHINY_SPECIES, "Catch 15 shiny Unown")
                                .targetValue(15)
                                .sourceSpecies("cobblemon:unown")
                                .build()
                )
        ));

        // Final entry: once it is completed, updateState stops processing events, because its
        // index equals count() - 1.
        tasks.add(new TaskDefinition(
                5,
                "Pokemon Master",
                1.0,
                class_1802.field_8137,
                List.of(
                        ChallengeDefinition.builder("craft_master_tier", ChallengeType.CRAFT_ITEM_SET, "Craft every Master-Tier Pokeball")
                                .requiredItems(MASTER_TIER_BALLS)
                                .build(),
                        ChallengeDefinition.builder("max_ivs", ChallengeType.MAX_IVS, "Max out a Pokemon's IVs")
                                .targetValue(1)
                                .build(),
                        ChallengeDefinition.builder("level_100", ChallengeType.LEVEL_CAPSTONE, "Level a Pokemon to level 100")
                                .targetValue(100)
                                .build()
                )
        ));

        // List.copyOf returns an unmodifiable list, so getTasks can hand out the shared list
        // without callers altering it.
        return List.copyOf(tasks);
    }

    public static List<TaskDefinition> getTasks() {
        return TASKS;
    }

    /**
     * With six tasks, get(-1) and get(6) both return the task at index 5.
     */
    public static TaskDefinition get(int index) {
        // Out-of-range indices fall back to the last task
        if (index < 0 || index >= TASKS.size()) {
            return TASKS.get(TASKS.size() - 1);
        }
        return TASKS.get(index);
    }

    public static int count() {
        return TASKS.size();
    }

    /**
     * Lowercases each name and places it in the cobblemon namespace. The result is a mutable
     * ArrayList, held only in the private constants.
     */
    private static List<class_2960> ids(String... names) {
        List<class_2960> identifiers = new ArrayList<>();
        for (String name : names) {
            identifiers.add(class_2960.method_60655("cobblemon", name.toLowerCase(Locale.ROOT)));
        }
        return identifiers;
    }
}
