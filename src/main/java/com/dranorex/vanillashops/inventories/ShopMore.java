/*
 * Builds a nine-slot menu for one shop item, titled from its material name: OAK_LOG becomes "oak
 * log" before WordsCapitalizer.capitalizeEveryWord is applied. Slot 0 holds the back arrow and
 * slot 2 the item as a single. Slots 3 to 6 hold stack offers whose lore carries the scaled price
 * that ShopMoreEvents reads back on purchase.
 */
package com.dranorex.vanillashops.inventories;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShopMore implements InventoryHolder {

    private final Inventory inv;

    public ShopMore(ItemStack item) {
        String title = item.getType().toString().toLowerCase(Locale.ROOT).replace("_", " ");
        String propertitle = WordsCapitalizer.capitalizeEveryWord(title);
        inv = Bukkit.createInventory(this, 9, propertitle);

        init(item);
    }

    private void init(ItemStack item) {
        ItemStack backarrow = createBackArrow();
        inv.setItem(0, backarrow);

        // The passed item is changed in place, first to one item and then to each offer's size and
        // lore.
        item.setAmount(1);
        inv.setItem(2, item);

        List<String> list = (Objects.requireNonNull(item.getItemMeta())).getLore();
        assert list != null;
        // The item's first lore line must hold a number after ✪, or the split or the parse below
        // fails.
        String lore = list.get(0);

        String[] stringpricearray = lore.split("✪");
        String stringprice = stringpricearray[1];
        double price = Double.parseDouble(stringprice);

        // Offers stacks of 16, 32, 48 and 64 at the scaled price
        for (int i = 1; i < 5; i++) {
            double realprice = price * 16 * i;
            List<String> reallore = new ArrayList<>();

            // Only the price text is swapped: a price of 2.5 becomes 40.0, 80.0, 120.0 and 160.0
            // for stacks of 16 to 64.
            String stringlore = lore.replace(String.valueOf(price), String.valueOf(realprice));
            reallore.add(stringlore);

            ItemMeta meta = item.getItemMeta();
            meta.setLore(reallore);
            item.setItemMeta(meta);
            item.setAmount(16 * i);

            inv.setItem(2 + i, item);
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
