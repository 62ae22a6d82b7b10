/*
 * Builds an 18-slot, two-row menu titled Auction with buttons for setting a price, creating the
 * auction, switching to auction mode and opening the shop. Slots 3, 5 and 13 hold glass panes
 * named with a single space, which sit between the buttons as spacers.
 */
package com.dranorex.vanillashops.inventories;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AuctionSell implements InventoryHolder {

    private final Inventory inv;

    public AuctionSell() {
        inv = Bukkit.createInventory(this, 18, "Auction");

        init();
    }

    private void init() {
        ItemStack price = createItem(Material.OAK_SIGN, "§e§lSET PRICE");
        inv.setItem(1, price);

        ItemStack createauction = createItem(Material.DRAGON_BREATH, "§b§lCREATE AUCTION");
        inv.setItem(9, createauction);

        ItemStack glasspane = createItem(Material.GLASS_PANE, " ");
        inv.setItem(3, glasspane);
        inv.setItem(5, glasspane);
        inv.setItem(13, glasspane);

        // The button in slot 7 carries only its label, and nothing in this class changes it
        // between modes.
        ItemStack togglebin = createItem(Material.GOLD_INGOT, "§3§lSWITCH TO AUCTION");
        inv.setItem(7, togglebin);

        ItemStack openshop = createItem(Material.EMERALD_BLOCK, "§6§lOPEN SHOP");
        inv.setItem(17, openshop);
    }

    /**
     * Returns a one-item stack with the given display name and no lore.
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
