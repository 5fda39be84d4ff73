/*
 * Singleton holding the most recent task-state payload, which update replaces whole. Until the
 * first update it reports 0.0 odds, task index 0 and no tasks.
 */
package talnetro.shinyrampmod.network;

import java.util.List;

public final class ClientTaskState {
    private static final ClientTaskState INSTANCE = new ClientTaskState();

    private TaskStatePayload payload = new TaskStatePayload(0.0, 0, List.of());

    private ClientTaskState() {
    }

    public static ClientTaskState getInstance() {
        return INSTANCE;
    }

    public void update(TaskStatePayload payload) {
        this.payload = payload;
    }

    public double getCurrentOddsPercent() {
        return payload.shinyOddsPercent();
    }

    public TaskStatePayload payload() {
        return payload;
    }
}
