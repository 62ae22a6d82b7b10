// Small replacement for JScoreboards' per-player scoreboard (see README): each player gets a
// sidebar of their own, through the Bukkit scoreboard types, with & colour codes translated.
package dev.jcsoftware.jscoreboards;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class JPerPlayerMethodBasedScoreboard {
    private final Map<UUID, Objective> sidebars = new HashMap<>();

    public void addPlayer(Player player) {
        player.setScoreboard(sidebar(player).getScoreboard());
    }

    public void setTitle(Player player, String title) {
        sidebar(player).setDisplayName(ChatColor.translateAlternateColorCodes('&', title));
    }

    /**
     * Replaces the player's lines, the first at the top.
     */
    public void setLines(Player player, String... lines) {
        Objective sidebar = sidebar(player);
        sidebar.getScoreboard().getEntries().forEach(sidebar.getScoreboard()::resetScores);
        for (int i = 0; i < lines.length; i++) {
            sidebar.getScore(ChatColor.translateAlternateColorCodes('&', lines[i])).setScore(lines.length - i);
        }
    }

    private Objective sidebar(Player player) {
        return sidebars.computeIfAbsent(player.getUniqueId(), id -> {
            Objective objective = Bukkit.getScoreboardManager().getNewScoreboard().registerNewObjective("sidebar", "dummy", "");
            objective.setDisplaySlot(DisplaySlot.SIDEBAR);
            return objective;
        });
    }
}
