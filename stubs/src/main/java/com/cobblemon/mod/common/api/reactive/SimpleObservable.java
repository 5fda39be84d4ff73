// Stand-in for Cobblemon's observables: listeners by priority, called on each emit.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SimpleObservable<T> {
    private final List<Map.Entry<Priority, Consumer<T>>> listeners = new ArrayList<>();

    public ObservableSubscription<T> subscribe(Priority priority, Function1<T, Unit> handler) {
        return subscribe(priority, (Consumer<T>) handler::invoke);
    }

    private ObservableSubscription<T> subscribe(Priority priority, Consumer<T> handler) {
        Map.Entry<Priority, Consumer<T>> entry = Map.entry(priority, handler);
        listeners.add(entry);
        listeners.sort(Comparator.comparing(Map.Entry::getKey));
        return new ObservableSubscription<>(() -> listeners.remove(entry));
    }

    public void emit(T value) {
        for (Map.Entry<Priority, Consumer<T>> entry : List.copyOf(listeners)) {
            entry.getValue().accept(value);
        }
    }
}
