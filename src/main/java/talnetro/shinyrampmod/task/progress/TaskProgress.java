package talnetro.shinyrampmod.task.progress;

import talnetro.shinyrampmod.task.ChallengeDefinition;
import talnetro.shinyrampmod.task.TaskDefinition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;

/**
 * Stores the complete runtime progression for one task.
 *
 * <p>
 * This object keeps one {@link ChallengeProgress} instance per challenge.
 * </p>
 */
public final class TaskProgress {
    private final TaskDefinition definition;
    private final List<ChallengeProgress> challenges = new ArrayList<>();
    private boolean completed;

    public TaskProgress(TaskDefinition definition) {
        this.definition = definition;
        // Creates one progress object per challenge, in the same order. isFullyComplete and the
        // NBT list pair them with definitions by index.
        for (int i = 0; i < definition.challenges().size(); i++) {
            this.challenges.add(new ChallengeProgress());
        }
    }

    public TaskDefinition definition() {
        return this.definition;
    }

    public List<ChallengeProgress> challenges() {
        return this.challenges;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Checks the completion flag together with every challenge's detailed progression.
     *
     * @return true if the task is marked completed and all challenge targets are reached
     */
    public boolean isFullyComplete() {
        // The flag is required but not sufficient; each challenge must also meet its own target.
        if (!this.completed) {
            return false;
        }

        List<ChallengeDefinition> challengeDefinitions = this.definition.challenges();
        for (int i = 0; i < challengeDefinitions.size(); i++) {
            if (!challengeDefinitions.get(i).isCompleted(this.challenges.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Writes this task progress into an NBT compound.
     *
     * @param nbt destination NBT
     */
    public void writeNbt(class_2487 nbt) {
        nbt.method_10556("Completed", this.completed);

        class_2499 challengeList = new class_2499();
        // The list order is the challenge index, which readNbt relies on to restore each entry to
        // its challenge.
        for (ChallengeProgress challengeProgress : this.challenges) {
            challengeList.add(challengeProgress.toNbt());
        }
        nbt.method_10566("Challenges", challengeList);
    }

    /**
     * Restores this task progress from an NBT compound.
     *
     * @param nbt source NBT
     */
    public void readNbt(class_2487 nbt) {
        this.completed = nbt.method_10577("Completed");

        // A list of compound tags
        class_2499 challengeList = nbt.method_10554("Challenges", class_2520.field_33260);
        // Bounded by both sizes so saved data with a different challenge count cannot index out of
        // range. Extra saved entries are ignored, and challenges without one keep their current
        // state.
        for (int i = 0; i < challengeList.size() && i < this.challenges.size(); i++) {
            this.challenges.get(i).readNbt(challengeList.method_10602(i));
        }
    }
}
