/*
 * Describes one fixed challenge and judges a ChallengeProgress against it. isCompleted picks the
 * measure by ChallengeType: a count for most types, stored entry strings for item sets and Pokemon
 * types, or a distance for riding. progressLine renders the same measure as a current/target line,
 * formatted by completion. Instances are immutable and are made only through Builder, which sets
 * defaults and normalises inputs.
 */
package talnetro.shinyrampmod.task;

import talnetro.shinyrampmod.task.progress.ChallengeProgress;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

public final class ChallengeDefinition {
	private final String id;
	private final String description;
	private final ChallengeType type;
	private final int targetValue;
	private final double targetDistance;
	private final List<class_2960> requiredItems;
	private final List<String> requiredTypes;
	private final String sourceSpecies;

	private ChallengeDefinition(Builder builder) {
		this.id = builder.id;
		this.description = builder.description;
		this.type = builder.type;
		this.targetValue = builder.targetValue;
		this.targetDistance = builder.targetDistance;
		// The copies are unmodifiable, so later changes to the lists passed in do not reach this
		// object.
		this.requiredItems = List.copyOf(builder.requiredItems);
		this.requiredTypes = List.copyOf(builder.requiredTypes);
		this.sourceSpecies = builder.sourceSpecies;
	}

	public String id() {
		return id;
	}

	public String description() {
		return description;
	}

	public ChallengeType type() {
		return type;
	}

	public int targetValue() {
		return targetValue;
	}

	public double targetDistance() {
		return targetDistance;
	}

	public List<class_2960> requiredItems() {
		return requiredItems;
	}

	public List<String> requiredTypes() {
		return requiredTypes;
	}

	public String sourceSpecies() {
		return sourceSpecies;
	}

	public boolean isCompleted(ChallengeProgress progress) {
		// The switch names every ChallengeType and has no default, so a new constant will not
		// compile until it gets a case here and in progressLine.
		return switch (type) {
			case CRAFT_BASIC_COUNT, DEFEAT_WILD_POKEMON, RESTORE_FOSSIL_POKEMON, EVOLVE_SPECIFIC_POKEMON,
					CATCH_FISHING_SHINY, EVOLVE_WITH_STONE, FEED_HIGH_QUALITY_APRIJUICE, OBTAIN_HIDDEN_ABILITY,
					CATCH_SHINY_SPECIES, MAX_IVS, LEVEL_CAPSTONE, LEVEL_REACHED -> progress.getCount() >= targetValue;
			// Items are compared by their toString ids, so progress must record entries in that
			// same string form. An empty requiredItems list counts as complete at once, as does an
			// empty requiredTypes list below.
			case CRAFT_ITEM_SET -> progress.getEntries().containsAll(requiredItems.stream().map(class_2960::toString).toList());
			// requiredTypes were lowercased by the Builder, so entries must be lowercase to match.
			case CATCH_EVERY_TYPE -> progress.getEntries().containsAll(requiredTypes);
			// With the default targetDistance of 0, this is complete immediately.
			case RIDE_DISTANCE -> progress.getDistance() >= targetDistance;
		};
	}

	public class_2561 progressLine(ChallengeProgress progress) {
		return switch (type) {
			case CRAFT_BASIC_COUNT, DEFEAT_WILD_POKEMON, RESTORE_FOSSIL_POKEMON, EVOLVE_SPECIFIC_POKEMON,
					CATCH_FISHING_SHINY, EVOLVE_WITH_STONE, FEED_HIGH_QUALITY_APRIJUICE, OBTAIN_HIDDEN_ABILITY,
					CATCH_SHINY_SPECIES, MAX_IVS, LEVEL_CAPSTONE, LEVEL_REACHED -> {
				String line = String.format(Locale.ROOT, "%d/%d - %s",
						Math.min(progress.getCount(), targetValue), targetValue, description);
				yield class_2561.method_43470(line).method_27692(progressLineFormatting(progress));
			}
			case CRAFT_ITEM_SET -> {
				// Counts only the required ids present, out of requiredItems.size(), using the
				// same string ids as isCompleted.
				int current = progress.countMatchingEntries(requiredItems.stream().map(class_2960::toString).toList());
				String line = String.format(Locale.ROOT, "%d/%d - %s",
						current, requiredItems.size(), description);
				yield class_2561.method_43470(line).method_27692(progressLineFormatting(progress));
			}
			case CATCH_EVERY_TYPE -> {
				int current = progress.countMatchingEntries(requiredTypes);
				String line = String.format(Locale.ROOT, "%d/%d - %s",
						current, requiredTypes.size(), description);
				yield class_2561.method_43470(line).method_27692(progressLineFormatting(progress));
			}
			case RIDE_DISTANCE -> {
				// Both values round to whole numbers: 123.6 of 500 shows as "124/500".
				String line = String.format(Locale.ROOT, "%.0f/%.0f - %s",
						Math.min(progress.getDistance(), targetDistance), targetDistance, description);
				yield class_2561.method_43470(line).method_27692(progressLineFormatting(progress));
			}
		};
	}

	/**
	 * One formatting for completed challenges and another for unfinished ones, chosen through
	 * isCompleted.
	 */
	private class_124 progressLineFormatting(ChallengeProgress progress) {
		return isCompleted(progress) ? class_124.field_1060 : class_124.field_1080;
	}

	public static Builder builder(String id, ChallengeType type, String description) {
		return new Builder(id, type, description);
	}

	public static final class Builder {
		private final String id;
		private final ChallengeType type;
		private final String description;
		/**
		 * Defaults: a count target of 1, a distance of 0, empty lists and an empty species.
		 */
		private int targetValue = 1;
		private double targetDistance = 0D;
		private List<class_2960> requiredItems = Collections.emptyList();
		private List<String> requiredTypes = Collections.emptyList();
		private String sourceSpecies = "";

		private Builder(String id, ChallengeType type, String description) {
			this.id = id;
			this.type = type;
			this.description = description;
		}

		public Builder targetValue(int value) {
			// Values below 1 become 1, so count challenges never complete at zero progress.
			this.targetValue = Math.max(1, value);
			return this;
		}

		public Builder targetDistance(double value) {
			this.targetDistance = Math.max(0D, value);
			return this;
		}

		public Builder requiredItems(List<class_2960> items) {
			this.requiredItems = List.copyOf(items);
			return this;
		}

		public Builder requiredTypes(List<String> types) {
			// Lowercases with Locale.ROOT so matching does not depend on the server's locale.
			this.requiredTypes = types.stream().map(s -> s.toLowerCase(Locale.ROOT)).toList();
			return this;
		}

		public Builder sourceSpecies(String species) {
			// Stored lowercased; this class only returns it through the accessor.
			this.sourceSpecies = species.toLowerCase(Locale.ROOT);
			return this;
		}

		public ChallengeDefinition build() {
			return new ChallengeDefinition(this);
		}
	}
}
