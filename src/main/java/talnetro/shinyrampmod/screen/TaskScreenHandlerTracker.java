/*
 * Keeps open task menus in a weakly referenced set so broadcast can refresh each one with new
 * progress state. A menu dropped without remove leaves the set once it is garbage-collected.
 */
package talnetro.shinyrampmod.screen;

import talnetro.shinyrampmod.storage.ShinyProgressState;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class TaskScreenHandlerTracker {

    private static final Set<TaskScreenHandler> HANDLERS =
            Collections.newSetFromMap(new WeakHashMap<>());

    private TaskScreenHandlerTracker() {
    }

    public static void add(TaskScreenHandler handler) {
        HANDLERS.add(handler);
    }

    public static void remove(TaskScreenHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void broadcast(ShinyProgressState state) {
        for (TaskScreenHandler handler : HANDLERS) {
            handler.refresh(state);
        }
    }
}
