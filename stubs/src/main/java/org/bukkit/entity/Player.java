// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Extends CommandSender directly, not through Entity as in Bukkit, and getInventory returns
 * Inventory, not PlayerInventory.
 */
public interface Player extends CommandSender {
    UUID getUniqueId();

    boolean isOp();

    Location getLocation();

    World getWorld();

    Inventory getInventory();

    InventoryView getOpenInventory();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    void playSound(Location location, Sound sound, float volume, float pitch);

    int getTotalExperience();

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);
}
