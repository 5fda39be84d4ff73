/*
 * Lists the challenge kinds; each constant needs a case in both ChallengeDefinition switches.
 */
package talnetro.shinyrampmod.task;

public enum ChallengeType {
	CRAFT_BASIC_COUNT,
	CRAFT_ITEM_SET,
	DEFEAT_WILD_POKEMON,
	LEVEL_REACHED,
	CATCH_EVERY_TYPE,
	RESTORE_FOSSIL_POKEMON,
	EVOLVE_SPECIFIC_POKEMON,
	CATCH_FISHING_SHINY,
	RIDE_DISTANCE,
	EVOLVE_WITH_STONE,
	FEED_HIGH_QUALITY_APRIJUICE,
	OBTAIN_HIDDEN_ABILITY,
	CATCH_SHINY_SPECIES,
	MAX_IVS,
	LEVEL_CAPSTONE
}
