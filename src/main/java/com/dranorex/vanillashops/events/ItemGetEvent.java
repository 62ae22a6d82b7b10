/*
 * Tags items a player picks up while a shop inventory is open with a sell-price lore line, so new
 * stacks match those OpenInventoryEvent tagged; CloseInventoryEvent strips the line again.
 */
package com.dranorex.vanillashops.events;

import com.dranorex.vanillashops.VanillaShops;
import com.dranorex.vanillashops.inventories.MainShop;
import com.dranorex.vanillashops.inventories.ShopMore;
import com.dranorex.vanillashops.inventories.SubShops;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemGetEvent implements Listener {
	@EventHandler
	public void onPlayerPickupItem(EntityPickupItemEvent event){
		if(!(event.getEntity() instanceof Player)) return;
		Player player = (Player) event.getEntity();
		if(player.getOpenInventory().getTopInventory().getHolder() instanceof MainShop || player.getOpenInventory().getTopInventory().getHolder() instanceof ShopMore || player.getOpenInventory().getTopInventory().getHolder() instanceof SubShops) {
			ItemStack itemStack = event.getItem().getItemStack();
			// Sell is compared as lowercase text, so true and TRUE both enable it; a missing key
			// throws from requireNonNull.
			if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Sell")).toString().toLowerCase(Locale.ROOT).equals("true")) {
				if(VanillaShops.materialtoprice.containsKey(itemStack.getType())) {
					ItemMeta meta = itemStack.getItemMeta();
					assert meta != null;
					List<String> itemLore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
					// Price times stack size times SellBackPercent over 100: a material priced 10,
					// picked up as 4 with 50.0 percent, shows 20.0; the percent must load as a
					// decimal because it is cast to Double.
					itemLore.add(0, "§e§lSell Price: §6✪" + VanillaShops.materialtoprice.get(itemStack.getType()) * itemStack.getAmount() * (Double) VanillaShops.plugin.getConfig().get("SellBackPercent") / 100);
					meta.setLore(itemLore);
					itemStack.setItemMeta(meta);
				}
			}
		}
	}
}
