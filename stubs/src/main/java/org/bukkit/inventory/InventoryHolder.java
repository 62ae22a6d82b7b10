// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
