// Stand-in for Cobblemon's battle actor: one side's participant.
package com.cobblemon.mod.common.api.battles.model.actor;

public class BattleActor {
    private final ActorType type;

    public BattleActor(ActorType type) {
        this.type = type;
    }

    public ActorType getType() {
        return type;
    }
}
