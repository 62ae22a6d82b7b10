/*
 * Adds sell prices to a player's own items while a shop is open. When a MainShop, ShopMore or
 * SubShops inventory opens and the Sell config value reads "true" in any case, a sell-price line
 * is inserted at the top of the lore. This applies to each stack in the opening player's inventory
 * whose material has a configured price. The price comes from the shared material-to-price map
 * built at plugin start, scaled by stack size and the SellBackPercent setting. The close listener
 * strips this same line again.
 */
package com.dranorex.economy.events;

import com.dranorex.vanillashops.VanillaShops;
import com.dranorex.vanillashops.inventories.MainShop;
import com.dranorex.vanillashops.inventories.ShopMore;
import com.dranorex.vanillashops.inventories.SubShops;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class OpenInventoryEvent implements Listener {
    @EventHandler
    public void onOpenInventory(InventoryOpenEvent event) {
        if (event.getInventory().getHolder() instanceof ShopMore || event.getInventory().getHolder() instanceof MainShop || event.getInventory().getHolder() instanceof SubShops) {
            Player player = (Player) event.getPlayer();

            for (ItemStack itemStack : player.getInventory().getContents()) {
                if (itemStack != null) {
                    // The config is re-read for every stack, so a reload applies on the next open.
                    // Comparing the string form accepts both a YAML boolean true and the string
                    // "true" that onEnable writes as a default.
                    if (VanillaShops.plugin.getConfig().get("Sell").toString().toLowerCase(Locale.ROOT).equals("true")) {
                        if (VanillaShops.materialtoprice.containsKey(itemStack.getType())) {
                            ItemMeta meta = itemStack.getItemMeta();
                            assert meta != null;
                            // With no existing lore, the price line becomes the only line.
                            List<String> itemLore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
                            // Unit price 2.0, stack of 16 and SellBackPercent 50.0 give
                            // 2.0*16*50.0/100 = 16.0, shown as ✪16.0. The Double cast needs
                            // SellBackPercent written as a decimal such as 50.0, since an integer
                            // YAML value loads as Integer.
                            itemLore.add(0, "§e§lSell Price: §6✪" + (VanillaShops.materialtoprice.get(itemStack.getType()) * itemStack.getAmount() * (Double) VanillaShops.plugin.getConfig().get("SellBackPercent") / 100));
                            meta.setLore(itemLore);
                            itemStack.setItemMeta(meta);
                        }
                    }
                }
            }
        }
    }
}
