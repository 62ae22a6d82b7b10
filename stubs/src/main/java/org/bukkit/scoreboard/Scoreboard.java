// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        // Name and criteria are ignored, so a repeated name registers again; Bukkit throws
        // IllegalArgumentException.
        Objective objective = new Objective(this, displayName);
        objectives.add(objective);
        return objective;
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective objective : objectives) {
            if (objective.getDisplaySlot() == slot) {
                return objective;
            }
        }
        return null;
    }

    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        objectives.forEach(objective -> entries.addAll(objective.scores.keySet()));
        return entries;
    }

    public void resetScores(String entry) {
        objectives.forEach(objective -> objective.scores.remove(entry));
    }
}
