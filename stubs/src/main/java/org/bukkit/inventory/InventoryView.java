// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/**
 * What a player sees: the open menu (or the crafting grid) above the player's own inventory.
 */
public class InventoryView {
    private final Inventory topInventory;
    private final Inventory bottomInventory;
    private final Player player;

    public InventoryView(Inventory topInventory, Inventory bottomInventory, Player player) {
        this.topInventory = topInventory;
        this.bottomInventory = bottomInventory;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }

    public Inventory getBottomInventory() {
        return bottomInventory;
    }

    public Player getPlayer() {
        return player;
    }
}
