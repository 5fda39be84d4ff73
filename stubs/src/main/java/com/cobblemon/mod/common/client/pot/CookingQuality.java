// Stand-in for Cobblemon's cooking quality.
package com.cobblemon.mod.common.client.pot;

public enum CookingQuality {
    LOW, MEDIUM, HIGH
}
