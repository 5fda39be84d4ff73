// Stand-in for Cobblemon's player battle actor.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import net.minecraft.class_3222;

public class PlayerBattleActor extends BattleActor {
    private final class_3222 entity;

    /**
     * Holds the player itself; Cobblemon's actor looks the player up by UUID, so its getEntity can
     * return null.
     */
    public PlayerBattleActor(class_3222 entity) {
        super(ActorType.PLAYER);
        this.entity = entity;
    }

    public class_3222 getEntity() {
        return entity;
    }
}
