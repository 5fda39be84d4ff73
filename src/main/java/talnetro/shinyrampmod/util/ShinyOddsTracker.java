package talnetro.shinyrampmod.util;

/**
 * Stores the latest computed shiny odds percentage.
 */
public final class ShinyOddsTracker {
    /**
     * Volatile so a write from one thread is visible to readers on other threads.
     */
    private static volatile double currentOddsPercent = 0.0D;

    private ShinyOddsTracker() {
    }

    /**
     * @return latest cached odds percentage
     */
    public static double getCurrentOddsPercent() {
        return currentOddsPercent;
    }

    /**
     * Updates the cached odds percentage, clamped to the range 0 to 100.
     *
     * @param oddsPercent recalculated odds in percent
     */
    public static void setCurrentOddsPercent(double oddsPercent) {
        // For example, 150 is stored as 100 and -5 as 0.
        currentOddsPercent = Math.max(0.0D, Math.min(100.0D, oddsPercent));
    }
}
