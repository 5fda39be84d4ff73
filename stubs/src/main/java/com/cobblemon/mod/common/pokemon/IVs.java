// Stand-in for Cobblemon's IVs: base values and hyper-trained ones, which take their place in battle.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import java.util.HashMap;
import java.util.Map;

public class IVs {
    public static final int MAX_VALUE = 31;

    private final Map<Stat, Integer> base = new HashMap<>();
    private final Map<Stat, Integer> hyperTrained = new HashMap<>();

    public void set(Stat stat, int value) {
        base.put(stat, value);
    }

    public void setHyperTrainedIV(Stat stat, int value) {
        hyperTrained.put(stat, value);
    }

    public int getEffectiveBattleIV(Stat stat) {
        return hyperTrained.getOrDefault(stat, base.getOrDefault(stat, 0));
    }
}
