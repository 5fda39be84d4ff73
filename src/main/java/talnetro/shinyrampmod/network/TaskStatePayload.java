/*
 * Carries the shiny odds, the current task index and each task's completion and challenge data in
 * one payload. fromState snapshots stored progress into nested entry records. write and read
 * serialize that tree in one fixed order with each list preceded by its size, and the codec joins
 * them. Any change to the field order on one side must be made on the other too.
 */
package talnetro.shinyrampmod.network;

import talnetro.shinyrampmod.ShinyRampMod;
import talnetro.shinyrampmod.storage.ShinyProgressState;
import talnetro.shinyrampmod.task.progress.ChallengeProgress;
import talnetro.shinyrampmod.task.progress.TaskProgress;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record TaskStatePayload(double shinyOddsPercent,
                               int currentTaskIndex,
                               List<TaskStatePayload.TaskEntry> tasks) implements class_8710 {

    public static final class_8710.class_9154<TaskStatePayload> TYPE =
            new class_8710.class_9154<>(ShinyRampMod.id("sync_tasks"));
    public static final class_9139<class_9129, TaskStatePayload> CODEC =
            class_9139.method_56437((buf, payload) -> payload.write(buf), TaskStatePayload::read);

    public static TaskStatePayload fromState(ShinyProgressState state) {
        List<TaskEntry> entries = new ArrayList<>();

        for (TaskProgress progress : state.getTasks()) {
            List<ChallengeEntry> challengeEntries = new ArrayList<>();

            for (ChallengeProgress challenge : progress.challenges()) {
                // The entries are copied into an unmodifiable list, so later changes to the
                // challenge's own list don't alter the payload.
                challengeEntries.add(new ChallengeEntry(challenge.getCount(), challenge.getDistance(), List.copyOf(challenge.getEntries())));
            }

            entries.add(new TaskEntry(progress.isCompleted(), challengeEntries));
        }

        return new TaskStatePayload(state.getShinyOddsPercent(), state.getCurrentTaskIndex(), entries);
    }

    /**
     * Layout example: odds 1.5, index 0 and two tasks, the first completed with one challenge
     * holding entries a and b and the second open with none. That state is written as 1.5, 0, 2,
     * true, 1, count, distance, 2, a, b, false, 0.
     */
    public void write(class_9129 buf) {
        buf.method_52940(shinyOddsPercent);
        buf.method_10804(currentTaskIndex);
        buf.method_10804(tasks.size());

        for (TaskEntry task : tasks) {
            buf.method_52964(task.completed());
            buf.method_10804(task.challenges().size());

            for (ChallengeEntry challenge : task.challenges()) {
                buf.method_10804(challenge.count());
                buf.method_52940(challenge.distance());
                buf.method_10804(challenge.entries().size());

                for (String entry : challenge.entries()) {
                    buf.method_10814(entry);
                }
            }
        }
    }

    /**
     * Reads fields in exactly the order write emits them. The double from method_52940 comes back
     * through readDouble, the boolean from method_52964 through readBoolean, each method_10804 int
     * through method_10816, and each method_10814 string through method_19772.
     */
    public static TaskStatePayload read(class_9129 buf) {
        double odds = buf.readDouble();
        int currentTask = buf.method_10816();
        int tasksCount = buf.method_10816();
        List<TaskEntry> entries = new ArrayList<>();

        // Each loop runs as many times as the size read just before it, and a size of zero gives
        // an empty list.
        for (int i = 0; i < tasksCount; i++) {
            boolean completed = buf.readBoolean();
            int challengeCount = buf.method_10816();
            List<ChallengeEntry> challenges = new ArrayList<>();

            for (int c = 0; c < challengeCount; c++) {
                int count = buf.method_10816();
                double distance = buf.readDouble();
                int entryCount = buf.method_10816();
                List<String> stringEntries = new ArrayList<>();

                for (int e = 0; e < entryCount; e++) {
                    stringEntries.add(buf.method_19772());
                }

                challenges.add(new ChallengeEntry(count, distance, stringEntries));
            }

            entries.add(new TaskEntry(completed, challenges));
        }

        return new TaskStatePayload(odds, currentTask, entries);
    }

    @Override
    public class_8710.class_9154<TaskStatePayload> method_56479() {
        return TYPE;
    }

    public record TaskEntry(boolean completed, List<ChallengeEntry> challenges) {
    }

    public record ChallengeEntry(int count, double distance, List<String> entries) {
    }
}
