/*
 * Guards the two auction menus. Any click made while an Auction or AuctionSell menu is on top is
 * cancelled, and a click on a button in that menu switches to the sell menu or to the main shop.
 */
package com.dranorex.vanillashops.events;

import com.dranorex.vanillashops.inventories.Auction;
import com.dranorex.vanillashops.inventories.AuctionSell;
import com.dranorex.vanillashops.inventories.MainShop;

import java.util.Objects;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;

public class AuctionEvents implements Listener {
    @EventHandler
    public void onClickinAuction(InventoryClickEvent event) {
        if (event.getView().getTopInventory().getHolder() instanceof Auction || event.getView().getTopInventory().getHolder() instanceof AuctionSell) {
            // Every click is cancelled while an auction menu is the top inventory, so no item moves.
            event.setCancelled(true);

            // A click outside the window, in the player's own inventory or on no item stops here,
            // and it stays cancelled.
            if (event.getClickedInventory() == null || event.getClickedInventory().getType() == InventoryType.PLAYER || event.getCurrentItem() == null) {
                return;
            }

            // Buttons are matched by their exact display name, colour codes included, and
            // requireNonNull throws if the clicked item has no meta.
            String name = Objects.requireNonNull(event.getCurrentItem().getItemMeta()).getDisplayName();
            if (name.equals("§a§lSELL")) {
                event.getWhoClicked().openInventory(new AuctionSell().getInventory());
            } else if (name.equals("§6§lOPEN SHOP")) {
                event.getWhoClicked().openInventory(new MainShop().getInventory());
            }
        }
    }
}
