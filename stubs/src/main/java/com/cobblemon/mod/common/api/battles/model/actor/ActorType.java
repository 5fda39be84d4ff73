// Stand-in for Cobblemon's battle actor types.
package com.cobblemon.mod.common.api.battles.model.actor;

public enum ActorType {
    PLAYER, WILD, NPC
}
