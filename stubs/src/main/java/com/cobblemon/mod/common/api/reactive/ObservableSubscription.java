// Stand-in for Cobblemon's observable subscription: undoes one subscribe.
package com.cobblemon.mod.common.api.reactive;

public final class ObservableSubscription<T> {
    private final Runnable remover;

    ObservableSubscription(Runnable remover) {
        this.remover = remover;
    }

    public void unsubscribe() {
        remover.run();
    }
}
