// Stand-in for Cobblemon's stats and the set of permanent ones.
package com.cobblemon.mod.common.api.pokemon.stats;

import java.util.EnumSet;
import java.util.Set;

public enum Stats implements Stat {
    HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Set<Stat> getPERMANENT() {
            return Set.copyOf(EnumSet.allOf(Stats.class));
        }
    }
}
