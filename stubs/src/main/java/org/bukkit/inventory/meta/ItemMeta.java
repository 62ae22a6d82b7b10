// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * A concrete class here; in Bukkit ItemMeta is an interface whose instances come from the server's
 * item factory.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    /**
     * The display name, "" when none is set.
     */
    public String getDisplayName() {
        return hasDisplayName() ? displayName : "";
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasLore() {
        return lore != null;
    }

    public List<String> getLore() {
        return hasLore() ? new ArrayList<>(lore) : null;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public ItemMeta clone() {
        ItemMeta meta = new ItemMeta();
        meta.displayName = displayName;
        meta.setLore(lore);
        return meta;
    }

    @Override
    public String toString() {
        return (hasDisplayName() ? " \"" + displayName + "\"" : "") + (hasLore() ? " " + lore : "");
    }
}
