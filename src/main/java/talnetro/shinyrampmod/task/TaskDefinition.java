/*
 * Holds one task's fixed data; rewardOdds is a fraction, shown multiplied by 100.
 */
package talnetro.shinyrampmod.task;

import java.util.List;

import net.minecraft.class_1792;

public record TaskDefinition(int index, String title, double rewardOdds, class_1792 displayItem, List<ChallengeDefinition> challenges) {
}
