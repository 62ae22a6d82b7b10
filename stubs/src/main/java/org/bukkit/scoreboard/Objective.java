// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    final Map<String, Integer> scores = new LinkedHashMap<>();
    private final Scoreboard scoreboard;
    private String displayName;
    private DisplaySlot displaySlot;

    Objective(Scoreboard scoreboard, String displayName) {
        this.scoreboard = scoreboard;
        this.displayName = displayName;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        return displaySlot;
    }

    /**
     * Bukkit takes the slot from any other objective; here several may share it.
     */
    public void setDisplaySlot(DisplaySlot slot) {
        displaySlot = slot;
    }

    public Score getScore(String entry) {
        return new Score(this, entry);
    }
}
