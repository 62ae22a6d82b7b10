// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/**
 * An item lying on the ground.
 */
public class Item {
    private final ItemStack itemStack;

    public Item(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
