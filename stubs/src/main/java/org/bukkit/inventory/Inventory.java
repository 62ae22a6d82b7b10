// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * Slots of stacks. setItem stores a copy; getItem and getContents hand out the stored stacks, and a
 * stack whose amount drops to 0 leaves its slot empty.
 */
public class Inventory {
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    private final ItemStack[] slots;

    public Inventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder;
        this.type = type;
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public InventoryType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack[] getContents() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].getAmount() <= 0) {
                slots[i] = null;
            }
        }
        return slots.clone();
    }

    public ItemStack getItem(int index) {
        return getContents()[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item == null ? null : item.clone();
    }

    public int firstEmpty() {
        ItemStack[] contents = getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills matching stacks up to 64 first, then empty slots; what finds no room is lost.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (ItemStack stack : getContents()) {
                if (stack != null && stack.isSimilar(item)) {
                    int moved = Math.max(0, Math.min(left, 64 - stack.getAmount()));
                    stack.setAmount(stack.getAmount() + moved);
                    left -= moved;
                }
            }
            while (left > 0 && firstEmpty() != -1) {
                ItemStack stack = item.clone();
                stack.setAmount(Math.min(left, 64));
                slots[firstEmpty()] = stack;
                left -= stack.getAmount();
            }
        }
    }
}
