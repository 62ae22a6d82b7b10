// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
