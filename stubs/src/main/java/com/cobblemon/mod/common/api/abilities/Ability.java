// Stand-in for Cobblemon's ability: its priority (LOW for a hidden ability).
package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

public record Ability(Priority getPriority) {
}
