// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit;

public enum Material {
    ACACIA_LOG, ARROW, BARRIER, COAL, DIAMOND, DIRT, DRAGON_BREATH, EMERALD_BLOCK, GLASS_PANE, GOLD_INGOT, GRASS_BLOCK,
    IRON_INGOT, OAK_LOG, OAK_SIGN, STONE;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
