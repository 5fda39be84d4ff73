// Stand-in for Cobblemon's ability: its name and priority (LOW for a hidden ability).
package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

public record Ability(String getName, Priority getPriority) {
}
