// Stand-in for Cobblemon's aprijuice ride boost component: its cooking quality.
package com.cobblemon.mod.common.item.components;

import com.cobblemon.mod.common.client.pot.CookingQuality;

public record RideBoostsComponent(CookingQuality getQuality) {
}
