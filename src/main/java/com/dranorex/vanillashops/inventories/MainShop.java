/*
 * Builds the main shop menu from the keys under Shops in the plugin config, with one icon per
 * sub-shop. The constructor sizes the inventory to the smallest of 9 to 54 slots that exceeds the
 * number of sub-shops. It titles the menu from Shops.MainShop.Name with & colour codes translated,
 * and init then fills slots from 0 in key order. Each icon takes its name, description lore and
 * material from that sub-shop's Name, Description and Icon entries.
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

public class MainShop implements InventoryHolder {

    private final Inventory inv;

    public MainShop() {
        // Each branch recounts the keys. For example, 12 keys give 11 shops, which is not below 9
        // but is below 18, so the menu has two rows.
        int size;

        // The MainShop entry itself is not shown, hence the "- 1"
        if ((Objects.requireNonNull(VanillaShops.plugin.getConfig().getConfigurationSection("Shops."))).getKeys(false).size() - 1 < 9) {
            size = 9;
        } else if ((Objects.requireNonNull(VanillaShops.plugin.getConfig().getConfigurationSection("Shops."))).getKeys(false).size() - 1 < 18) {
            size = 18;
        } else if ((Objects.requireNonNull(VanillaShops.plugin.getConfig().getConfigurationSection("Shops."))).getKeys(false).size() - 1 < 27) {
            size = 27;
        } else if ((Objects.requireNonNull(VanillaShops.plugin.getConfig().getConfigurationSection("Shops."))).getKeys(false).size() - 1 < 36) {
            size = 36;
        } else if ((Objects.requireNonNull(VanillaShops.plugin.getConfig().getConfigurationSection("Shops."))).getKeys(false).size() - 1 < 45) {
            size = 45;
        } else {
            size = 54;
        }

        inv = Bukkit.createInventory(this, size, ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Shops.MainShop.Name")).toString()));

        init();
    }

    private void init() {
        int i = 0;

        // getKeys(false) lists only the direct children of Shops, so each sub-shop is visited
        // once. Skipping MainShop means it takes no slot and keeps i in step with the placed
        // icons.
        for (String s : Objects.requireNonNull(VanillaShops.plugin.getConfig().getConfigurationSection("Shops.")).getKeys(false)) {
            if (s.equals("MainShop")) {
                continue;
            }

            List<String> lore = new ArrayList<>();

            // Description must be a list of strings in the config, and each line has its & codes
            // translated.
            for (String line : (List<String>) Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Shops." + s + ".Description"))) {
                lore.add(ChatColor.translateAlternateColorCodes('&', line));
            }

            // The Icon name is upper-cased and spaces become underscores before lookup, so "oak
            // log" finds OAK_LOG. A name that matches no material shows a barrier.
            ItemStack subshop = createItem(Objects.requireNonNullElse(Material.getMaterial(Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Shops." + s + ".Icon")).toString().toUpperCase(Locale.ROOT).replace(" ", "_")), Material.BARRIER), ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Shops." + s + ".Name")).toString()), lore);
            inv.setItem(i, subshop);
            i++;
        }
    }

    private ItemStack createItem(Material material, String title, List<String> lore) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        assert meta != null;
        meta.setLore(lore);
        meta.setDisplayName(title);
        item.setItemMeta(meta);
        return item;
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }
}
