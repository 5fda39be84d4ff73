// Stand-in for Cobblemon's priority of event listeners and abilities.
package com.cobblemon.mod.common.api;

public enum Priority {
    NORMAL, LOW
}
