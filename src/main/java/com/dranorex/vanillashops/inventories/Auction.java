/*
 * Builds the nine-slot Auction menu with three named buttons: buy in slot 1, sell in slot 4 and
 * past auctions in slot 7. The sell button's lore shows the /auction command usage. Each instance
 * builds its own inventory and returns that same inventory from getInventory.
 */
package com.dranorex.vanillashops.inventories;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Auction implements InventoryHolder {

    private final Inventory inv;

    public Auction() {
        inv = Bukkit.createInventory(this, 9, "Auction");

        init();
    }

    private void init() {
        ItemStack buy = createItem(Material.EMERALD_BLOCK, "§e§lBUY");
        inv.setItem(1, buy);

        List<String> lore = new ArrayList<>();
        lore.add("§e/auction <price> <bin/auction>");

        ItemStack sell = createItem(Material.GOLD_INGOT, "§a§lSELL");
        ItemMeta meta = sell.getItemMeta();
        assert meta != null;
        meta.setLore(lore);
        sell.setItemMeta(meta);
        inv.setItem(4, sell);

        ItemStack collect = createItem(Material.DRAGON_BREATH, "§b§lPAST AUCTIONS");
        inv.setItem(7, collect);
    }

    /**
     * Makes a single item with the given display name and its lore cleared, and callers add lore
     * afterwards when they need it.
     */
    private ItemStack createItem(Material material, String title) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        meta.setLore(null);
        meta.setDisplayName(title);
        item.setItemMeta(meta);
        return item;
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }
}
