/*
 * Builds the chest menu for one numbered shop from the config section Shops.Shop<n>. The
 * constructor sizes the inventory from the Items list and titles it from Name. init then puts a
 * back arrow in slot 0 and one priced item per entry after it. Prices come from the shared
 * VanillaShops.materialtoprice map, and the class sets itself as the inventory's holder.
 */
package com.dranorex.vanillashops.inventories;

import com.dranorex.vanillashops.VanillaShops;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SubShops implements InventoryHolder {
    private final Inventory inv;
    public SubShops(int shopnum) {
        int size;
        // Size is the smallest multiple of nine strictly greater than the item count, capped at
        // 54, which leaves room for the back arrow in slot 0; for example, 8 items give 9 slots
        // and 9 items give 18.
        if(VanillaShops.plugin.getConfig().getStringList("Shops.Shop"+shopnum+".Items").size() < 9) {
            size = 9;
        }else if(VanillaShops.plugin.getConfig().getStringList("Shops.Shop"+shopnum+".Items").size() < 18) {
            size = 18;
        }else if(VanillaShops.plugin.getConfig().getStringList("Shops.Shop"+shopnum+".Items").size() < 27) {
            size = 27;
        }else if(VanillaShops.plugin.getConfig().getStringList("Shops.Shop"+shopnum+".Items").size() < 36) {
            size = 36;
        }else if(VanillaShops.plugin.getConfig().getStringList("Shops.Shop"+shopnum+".Items").size() < 45) {
            size = 45;
        }else {
            size = 54;
        }
        // The title is Shops.Shop<n>.Name with & colour codes translated; a missing Name makes
        // requireNonNull throw before the inventory is created.
        inv = Bukkit.createInventory(this, size, ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Shops.Shop"+shopnum+".Name")).toString()));
        this.init(shopnum);
    }

    private void init(int shopnum) {
        ItemStack backarrow = createBackArrow();
        inv.setItem(0, backarrow);
        try {
            for(String s : VanillaShops.plugin.getConfig().getStringList("Shops.Shop"+shopnum+".Items")) {
                // Only the text before the first colon names the material; for example, "oak
                // log:x" becomes OAK_LOG after upper-casing and replacing spaces.
                String[] sarray = s.split(":");
                s = sarray[0];
                Material material = Material.getMaterial(s.toUpperCase(Locale.ROOT).replace(" ", "_"));
                assert material != null;
                ItemStack itemStack = new ItemStack(material);
                ItemMeta meta = itemStack.getItemMeta();
                List<String> lore = new ArrayList<String>();
                if (VanillaShops.materialtoprice.containsKey(material)) {
                    lore.add("§e§lCost: §6\u272A" + VanillaShops.materialtoprice.get(material));
                } else {
                    lore.add("§e§lCost: §6\u272A" + null + " (Type a in price for this item at config.yml!)");
                }
                assert meta != null;
                meta.setLore(lore);
                itemStack.setItemMeta(meta);
                // firstEmpty places items in list order in the slots right after the arrow.
                inv.setItem(inv.firstEmpty(), itemStack);
            }
        }catch (Exception e) {
            VanillaShops.plugin.getServer().getConsoleSender().sendMessage("§c[ERROR]§r while trying to create Shop"+shopnum+"! Check if you have typed everything in correctly.");
            VanillaShops.plugin.getServer().getConsoleSender().sendMessage(e.toString());
        }
    }
    private ItemStack createBackArrow() {
        ItemStack item = new ItemStack(Material.ARROW, 1);
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        meta.setLore(null);
        meta.setDisplayName("§6§lBACK");
        item.setItemMeta(meta);
        return item;
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }
}
