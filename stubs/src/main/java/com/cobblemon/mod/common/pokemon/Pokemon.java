// Stand-in for Cobblemon's Pokémon: species, level, shininess, fullness, ability, IVs, persistent data and owner.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final class_2487 persistentData = new class_2487();
    private final IVs ivs = new IVs();
    private Species species;
    private int level;
    private boolean shiny;
    private boolean full;
    private Ability ability;
    private class_3222 owner;

    public Pokemon(Species species, int level, Ability ability) {
        this.species = species;
        this.level = level;
        this.ability = ability;
    }

    public Species getSpecies() {
        return species;
    }

    public void setSpecies(Species species) {
        this.species = species;
    }

    public Iterable<ElementalType> getTypes() {
        return species.types();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public Ability getAbility() {
        return ability;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public IVs getIvs() {
        return ivs;
    }

    public UUID getUuid() {
        return uuid;
    }

    public class_2487 getPersistentData() {
        return persistentData;
    }

    public class_3222 getOwnerPlayer() {
        return owner;
    }

    /**
     * Cobblemon has no such setter; there the owner is derived from the store the Pokémon sits in.
     */
    public void setOwnerPlayer(class_3222 owner) {
        this.owner = owner;
    }
}
