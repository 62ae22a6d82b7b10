// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * A copy of the stack's meta, never null.
     */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? new ItemMeta() : itemMeta.clone();
        return true;
    }

    public boolean hasItemMeta() {
        return meta.hasDisplayName() || meta.hasLore();
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && meta.toString().equals(stack.meta.toString());
    }

    @Override
    public ItemStack clone() {
        ItemStack stack = new ItemStack(type, amount);
        stack.meta = meta.clone();
        return stack;
    }

    @Override
    public String toString() {
        // Reads like 3 x STONE "Name" [a, b], while Bukkit's reads ItemStack{STONE x 3, ...}.
        return amount + " x " + type + meta;
    }
}
