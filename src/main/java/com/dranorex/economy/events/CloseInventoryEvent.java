/*
 * Undoes the sell-price lore that the open-inventory listener adds. When an inventory held by
 * MainShop, ShopMore or SubShops closes, this listener checks each item in the closing player's
 * own inventory. If an item's first lore line contains the sell-price marker, that line is
 * dropped. Since the opener inserts one marker line per open, each open needs a matching close, or
 * marker lines pile up.
 */
package com.dranorex.economy.events;

import com.dranorex.vanillashops.inventories.AuctionSell;
import com.dranorex.vanillashops.inventories.MainShop;
import com.dranorex.vanillashops.inventories.ShopMore;
import com.dranorex.vanillashops.inventories.SubShops;

import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CloseInventoryEvent implements Listener {
    @EventHandler
    public void onCloseInventory(InventoryCloseEvent event) {
        if (event.getInventory().getHolder() instanceof MainShop || event.getInventory().getHolder() instanceof ShopMore || event.getInventory().getHolder() instanceof SubShops) {
            Player player = (Player) event.getPlayer();
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null) {
                    if (item.hasItemMeta()) {
                        if (Objects.requireNonNull(item.getItemMeta()).hasLore()) {
                            // Only index 0 is checked, matching where the open-inventory listener
                            // inserts the price line.
                            if (Objects.requireNonNull(Objects.requireNonNull(item.getItemMeta()).getLore()).get(0).contains("§e§lSell Price:")) {
                                ItemMeta meta = item.getItemMeta();
                                // subList(1, size) drops just the first line. For lore ["§e§lSell
                                // Price: §6✪4.0", "Rare"] the item keeps ["Rare"], and a
                                // price-only lore becomes empty.
                                meta.setLore(meta.getLore().subList(1, meta.getLore().size()));
                                // The edited meta must be written back because getItemMeta hands
                                // out a copy rather than the item's live meta.
                                item.setItemMeta(meta);
                            }
                        }

                    }
                }
            }
        }
        if (event.getInventory().getHolder() instanceof AuctionSell) {
            // nothing is done for the auction sell inventory
        }
    }
}
