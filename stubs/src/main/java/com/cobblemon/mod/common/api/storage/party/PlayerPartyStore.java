// Stand-in for Cobblemon's party store: a player's Pokémon and an observable of any change.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.reactive.SimpleObservable;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import net.minecraft.class_3222;

public class PlayerPartyStore implements Iterable<Pokemon> {
    private final List<Pokemon> pokemon = new ArrayList<>();
    private final SimpleObservable<Unit> anyChange = new SimpleObservable<>();

    public SimpleObservable<Unit> getAnyChangeObservable() {
        return anyChange;
    }

    /**
     * Cobblemon's party holds six slots and refuses a Pokémon when all are taken, while this list
     * grows without limit and never refuses.
     */
    public void add(class_3222 owner, Pokemon added) {
        added.setOwnerPlayer(owner);
        pokemon.add(added);
        changed();
    }

    public Pokemon get(int slot) {
        return slot < pokemon.size() ? pokemon.get(slot) : null;
    }

    public void changed() {
        anyChange.emit(Unit.INSTANCE);
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return pokemon.iterator();
    }
}
