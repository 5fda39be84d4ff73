package talnetro.shinyrampmod.task.progress;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;

/**
 * Stores the runtime progression counters for one challenge inside a specific task.
 *
 * <p>
 * Holds generic numeric, set-based and distance-based state.
 * </p>
 */
public final class ChallengeProgress {
    private int count;
    private double distance;
    private final Set<String> entries = new HashSet<>();

    /**
     * @return count-based progress value
     */
    public int getCount() {
        return this.count;
    }

    /**
     * Increments the current progress counter.
     *
     * @param amount positive increment
     * @return true if the counter changed
     */
    public boolean increment(int amount) {
        if (amount <= 0) {
            return false;
        }

        int oldCount = this.count;
        this.count += amount;
        return oldCount != this.count;
    }

    /**
     * Sets the count progress if the provided value is larger than the current one.
     *
     * @param newCount candidate count value
     * @return true if the stored count changed
     */
    public boolean setCountIfGreater(int newCount) {
        // Never lowers the count. A candidate below the current value, including a negative one,
        // leaves it unchanged.
        int updatedCount = Math.max(this.count, newCount);
        if (updatedCount != this.count) {
            this.count = updatedCount;
            return true;
        }
        return false;
    }

    /**
     * Sets the count progress to the provided value, clamped to zero or more.
     *
     * @param newCount candidate count value
     * @return true if the stored count changed
     */
    public boolean setCount(int newCount) {
        // Unlike setCountIfGreater, this can lower the count. Negative values become 0, so -3
        // stores 0.
        int updatedCount = Math.max(0, newCount);
        if (updatedCount != this.count) {
            this.count = updatedCount;
            return true;
        }
        return false;
    }

    /**
     * @return distance-based progress value
     */
    public double getDistance() {
        return this.distance;
    }

    /**
     * Adds distance to the current progress counter.
     *
     * @param amount positive distance delta
     * @return true if the counter changed
     */
    public boolean addDistance(double amount) {
        if (amount <= 0.0D) {
            return false;
        }

        double oldDistance = this.distance;
        this.distance += amount;
        // The values are compared because a small delta can vanish in a large total: 1e17 plus 1.0
        // is still 1e17, so this returns false.
        return Double.compare(oldDistance, this.distance) != 0;
    }

    /**
     * @return mutable entry set
     */
    public Set<String> getEntries() {
        return this.entries;
    }

    /**
     * Adds a lower-cased entry to the set.
     *
     * @param entry entry value
     * @return true if the entry was newly added
     */
    public boolean addEntry(String entry) {
        // Locale.ROOT makes lower-casing the same under every default locale, so "Stone" and
        // "STONE" count as one entry.
        return this.entries.add(entry.toLowerCase(Locale.ROOT));
    }

    /**
     * Counts how many stored entries are contained in the provided allowed list.
     *
     * @param allowedEntries allowed entry identifiers
     * @return number of stored matches
     */
    public int countMatchingEntries(List<String> allowedEntries) {
        int matches = 0;
        for (String entry : this.entries) {
            // Matching is exact, so allowed identifiers must already be lower case to match
            // entries stored by addEntry. Duplicates in the allowed list still count once.
            if (allowedEntries.contains(entry)) {
                matches++;
            }
        }
        return matches;
    }

    /**
     * Serializes this challenge progress into NBT.
     *
     * @return serialized challenge progress
     */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10569("Count", this.count);
        nbt.method_10549("Distance", this.distance);

        class_2499 entryList = new class_2499();
        for (String entry : this.entries) {
            entryList.add(class_2519.method_23256(entry));
        }
        nbt.method_10566("Entries", entryList);
        return nbt;
    }

    /**
     * Loads challenge progress from NBT.
     *
     * @param nbt serialized challenge progress
     */
    public void readNbt(class_2487 nbt) {
        this.count = nbt.method_10550("Count");
        this.distance = nbt.method_10574("Distance");
        // Cleared first so entries from earlier state do not survive a load.
        this.entries.clear();

        // A list of string tags
        class_2499 entryList = nbt.method_10554("Entries", class_2520.field_33258);
        for (int i = 0; i < entryList.size(); i++) {
            this.entries.add(entryList.method_10608(i));
        }
    }
}
