// Stand-in for Cobblemon's config: the shiny rate, 1 in shinyRate.
package com.cobblemon.mod.common.config;

public class CobblemonConfig {
    private float shinyRate = 8192.0f;

    public float getShinyRate() {
        return shinyRate;
    }

    public void setShinyRate(float shinyRate) {
        this.shinyRate = shinyRate;
    }
}
