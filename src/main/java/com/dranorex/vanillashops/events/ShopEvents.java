/*
 * Handles clicks while a main shop or sub shop view is open, cancelling each click and acting on
 * it by hand. Clicks in the shop's own inventory go back to the main shop, open a sub shop, open a
 * detail view on right-click, or buy the clicked item. Clicks in the player's inventory sell the
 * clicked stack. Prices and balances come from static state on the plugin class: the config, the
 * material-to-price map, and either the Vault economy or the in-memory money map keyed by player
 * UUID.
 */
package com.dranorex.vanillashops.events;

import com.dranorex.vanillashops.VanillaShops;
import com.dranorex.vanillashops.inventories.MainShop;
import com.dranorex.vanillashops.inventories.ShopMore;
import com.dranorex.vanillashops.inventories.SubShops;
import com.dranorex.vanillashops.optionaldependencies.VaultDependency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps no state of its own and reads everything it needs from static fields of the plugin class.
 */
public class ShopEvents implements Listener {
	@EventHandler
	public void onClickinShop(InventoryClickEvent event) {

        // Clicks outside any inventory or on an empty slot are ignored before the holder check, so
        // later code can dereference both.
        if (event.getClickedInventory() == null) {
            return;
        }

        if (event.getCurrentItem() == null) {
        	return;
		}

		// Only views whose top inventory is held by a shop are handled; cancelling stops the click
		// from moving items in either inventory, so every transfer below is done by hand.
		if (event.getView().getTopInventory().getHolder() instanceof MainShop || event.getView().getTopInventory().getHolder() instanceof SubShops) {
			event.setCancelled(true);
			Player player = (Player) event.getWhoClicked();

			// Anything other than the player's own inventory is treated as the shop side.
			if (event.getClickedInventory().getType() != InventoryType.PLAYER) {

				if (event.getClickedInventory() == null) {
					return;
				}

				if (event.getCurrentItem() == null) {
					return;
				}

				// Items without meta cannot be shop entries and are ignored.
				if(!event.getCurrentItem().hasItemMeta()) {
					return;
				}

				// The gold bold BACK label returns to the main shop; any other item is a sub shop
				// link or a product.
				if (!Objects.requireNonNull(event.getCurrentItem().getItemMeta()).getDisplayName().equals(ChatColor.GOLD + "" + ChatColor.BOLD + "BACK")) {
					// Open the sub shop whose configured name matches the clicked item
					for (String s : Objects.requireNonNull(VanillaShops.plugin.getConfig().getConfigurationSection("Shops.")).getKeys(false)) {
						// The MainShop key is skipped, and a key matches only when its Name, with
						// & color codes translated, equals the clicked item's display name
						// exactly.
						if (s.equals("MainShop") || !event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', (String) Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Shops." + s + ".Name"))))) {
							continue;
						}
						// Only the digits of the config key are kept, so a key like Shop3 opens
						// sub shop 3, and that number is stored per player UUID in previousinv.
						String shopNumber = s.replaceAll("[^0-9]", "");
						SubShops shop = new SubShops(Integer.parseInt(shopNumber));
						VanillaShops.previousinv.put(player.getUniqueId(), Integer.parseInt(shopNumber));
						player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);
						event.getWhoClicked().openInventory(shop.getInventory());
						return;
					}

					// Right-clicks on a product open its detail view instead of buying, so this
					// check sits after the sub shop lookup and before any price parsing.
					if (event.getClick() == ClickType.RIGHT || event.getClick() == ClickType.SHIFT_RIGHT) {
						ShopMore shopMore = new ShopMore(event.getCurrentItem());
						player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
						player.openInventory(shopMore.getInventory());
						return;
					}

					List<String> lore = event.getCurrentItem().getItemMeta().getLore();
					assert lore != null;

					String priceLine = lore.get(0);

					// The price is the text after the star symbol in the first lore line, so a
					// first line ending in ✪12.5 yields 12.5; a line without the symbol has no
					// second part and the lookup fails.
					String[] pricearray = priceLine.split("✪");
					String stringprice = pricearray[1];

					double price = Double.parseDouble(stringprice);

					// With Vault the balance lives in the external economy; otherwise it is the
					// money map, where a missing entry counts as having no coins.
					if (VanillaShops.vault) {
						if (VaultDependency.getEconomy().getBalance(player) < price) {
							player.playSound(player.getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
							player.sendMessage(ChatColor.RED + "You don't have enough coins!");
						} else {
							player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
							// The bought copy loses its shop lore and display name so it matches
							// an ordinary item of the same type.
							ItemStack itemToBuy = event.getCurrentItem().clone();
							ItemMeta meta = itemToBuy.getItemMeta();
							assert meta != null;
							meta.setLore(null);
							meta.setDisplayName(null);
							itemToBuy.setItemMeta(meta);
							// When no slot is empty the item is dropped at the player's feet
							// instead of being added.
							if (player.getInventory().firstEmpty() == -1) {
								player.getWorld().dropItem(player.getLocation(), itemToBuy);
								player.sendMessage(ChatColor.GREEN + "Your inventory was full, so the item you bought was dropped next to you!");
							} else {
								// The sell-price line is removed from the player's items so the
								// plain bought item can stack with them. Other meta is kept.
								for (ItemStack i : player.getInventory().getContents()) {
									if (i != null && i.hasItemMeta()) {
										if (Objects.requireNonNull(i.getItemMeta()).hasLore()) {
											String lorecontent = Objects.requireNonNull(i.getItemMeta().getLore()).get(0);
											if (lorecontent.contains(ChatColor.YELLOW + "" + ChatColor.BOLD + "Sell Price:")) {
												ItemMeta imeta = i.getItemMeta();
												imeta.setLore(imeta.getLore().subList(1, imeta.getLore().size()));
												i.setItemMeta(imeta);
											}
										}
									}
								}
								// After adding, and only when Sell is true, every stack whose
								// material has a price gets a new first lore line with the sell
								// value of the whole stack; a base price of 10.0, 16 items and
								// SellBackPercent 50 show 10.0 × 16 × 50 / 100 = 80.0.
								player.getInventory().addItem(itemToBuy);
								for (ItemStack i : player.getInventory().getContents()) {
									if (i != null) {
										// The Sell flag is compared as lowercased text, so true
										// written in any case enables the tags.
										if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Sell")).toString().toLowerCase(Locale.ROOT).equals("true")) {
											if (VanillaShops.materialtoprice.containsKey(i.getType())) {
												ItemMeta imeta = i.getItemMeta();
												assert imeta != null;
												List<String> itemLore = imeta.hasLore() ? imeta.getLore() : new ArrayList<>();
												itemLore.add(0, ChatColor.YELLOW + "" + ChatColor.BOLD + "Sell Price: " + ChatColor.GOLD + "✪" + ((VanillaShops.materialtoprice.get(i.getType()) * i.getAmount()) * ((double) VanillaShops.plugin.getConfig().get("SellBackPercent")) / 100));
												imeta.setLore(itemLore);
												i.setItemMeta(imeta);
											}
										}
									}
								}
							}
							// The withdrawal happens whether the item was added to the inventory
							// or dropped.
							VaultDependency.getEconomy().withdrawPlayer(player, price);
							if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Scoreboard.Enabled")).toString().equalsIgnoreCase("true")) {
								if (VanillaShops.vault) {
									// The balance is shown rounded half up to two places, so
									// 12.345 displays as 12.35.
									BigDecimal balance = BigDecimal.valueOf(VaultDependency.getEconomy().getBalance(player));
									BigDecimal rounded = balance.setScale(2, RoundingMode.HALF_UP);
									VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + rounded.doubleValue());
								} else {
									VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + VaultDependency.getEconomy().getBalance(player));
								}
							}
						}
					} else if (!VanillaShops.money.containsKey(player.getUniqueId())) {
						// A player with no entry in the money map has never been credited and
						// cannot buy.
						player.playSound(player.getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
						player.sendMessage(ChatColor.RED + "You don't have enough coins!");
					} else if (VanillaShops.money.get(player.getUniqueId()) < price) {
						player.playSound(player.getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
						player.sendMessage(ChatColor.RED + "You don't have enough coins!");
					}else {
						// Same purchase steps as the Vault branch; only where the balance is read
						// and reduced differs.
						player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
						ItemStack itemToBuy = event.getCurrentItem().clone();
						ItemMeta meta = itemToBuy.getItemMeta();
						assert meta != null;
						meta.setLore(null);
						meta.setDisplayName(null);
						itemToBuy.setItemMeta(meta);
						if (player.getInventory().firstEmpty() == -1) {
							player.getWorld().dropItem(player.getLocation(), itemToBuy);
							player.sendMessage(ChatColor.GREEN + "Your inventory was full, so the item you bought was dropped next to you!");
						} else {
							for (ItemStack i : player.getInventory().getContents()) {
								if (i != null && i.hasItemMeta()) {
									if (Objects.requireNonNull(i.getItemMeta()).hasLore()) {
										String lorecontent = Objects.requireNonNull(i.getItemMeta().getLore()).get(0);
										if (lorecontent.contains(ChatColor.YELLOW + "" + ChatColor.BOLD + "Sell Price:")) {
											ItemMeta imeta = i.getItemMeta();
											imeta.setLore(imeta.getLore().subList(1, imeta.getLore().size()));
											i.setItemMeta(imeta);
										}
									}
								}
							}
							player.getInventory().addItem(itemToBuy);
							for (ItemStack i : player.getInventory().getContents()) {
								if (i != null) {
									if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Sell")).toString().toLowerCase(Locale.ROOT).equals("true")) {
										if (VanillaShops.materialtoprice.containsKey(i.getType())) {
											ItemMeta imeta = i.getItemMeta();
											assert imeta != null;
											List<String> itemLore = imeta.hasLore() ? imeta.getLore() : new ArrayList<>();
											itemLore.add(0, ChatColor.YELLOW + "" + ChatColor.BOLD + "Sell Price: " + ChatColor.GOLD + "✪" + ((VanillaShops.materialtoprice.get(i.getType()) * i.getAmount()) * ((double) VanillaShops.plugin.getConfig().get("SellBackPercent")) / 100));
											imeta.setLore(itemLore);
											i.setItemMeta(imeta);
										}
									}
								}
							}
						}
						// The entry exists here because the earlier else-if branches catch a
						// missing one.
						VanillaShops.money.put(player.getUniqueId(), (VanillaShops.money.get(player.getUniqueId()) - price));
						if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Scoreboard.Enabled")).toString().equalsIgnoreCase("true")) {
							if (VanillaShops.vault) {
								BigDecimal balance = BigDecimal.valueOf(VaultDependency.getEconomy().getBalance(player));
								BigDecimal rounded = balance.setScale(2, RoundingMode.HALF_UP);
								VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + rounded.doubleValue());
							} else {
								VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + VanillaShops.money.get(player.getUniqueId()));
							}
						}
					}
				}else {
					// The BACK item builds a new main shop inventory and opens it.
					player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
					MainShop mainshop = new MainShop();
					player.openInventory(mainshop.getInventory());
					return;
				}

			}else {
				if (event.getClickedInventory() == null) {
					return;
				}

				if (event.getCurrentItem() == null) {
					return;
				}

				// Selling side: items without meta or lore cannot carry a sell tag and are refused
				// with a message and sound.
				if(!event.getCurrentItem().hasItemMeta()) {
					event.getWhoClicked().sendMessage(ChatColor.RED + "This item cannot be sold!");
					event.getWhoClicked().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
					return;
				}

				if (!Objects.requireNonNull(event.getCurrentItem().getItemMeta()).hasLore()) {
					event.getWhoClicked().sendMessage(ChatColor.RED + "This item cannot be sold!");
					event.getWhoClicked().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
					return;
				}

				// The joined lore must contain the sell price prefix and the material must be in
				// the price map; the payout is recomputed from the map with the same formula as
				// the tag, not read from the lore text.
				if (Objects.requireNonNull(event.getCurrentItem().getItemMeta().getLore()).toString().contains(ChatColor.YELLOW + "" + ChatColor.BOLD + "Sell Price: " + ChatColor.GOLD + "✪")
						&& VanillaShops.materialtoprice.containsKey(event.getCurrentItem().getType())) {
					ItemStack soldItem = event.getCurrentItem();

					double price = (VanillaShops.materialtoprice.get(soldItem.getType()) * soldItem.getAmount()) * ((double) VanillaShops.plugin.getConfig().get("SellBackPercent")) / 100;

					if (VanillaShops.vault) {
						VaultDependency.getEconomy().depositPlayer(player, price);
					} else if (VanillaShops.money.containsKey(player.getUniqueId())) {
						VanillaShops.money.put(player.getUniqueId(), (VanillaShops.money.get(player.getUniqueId()) + price));
					}else {
						VanillaShops.money.put(player.getUniqueId(), price);
					}

					if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Scoreboard.Enabled")).toString().equalsIgnoreCase("true")) {
						if (VanillaShops.vault) {
							BigDecimal balance = BigDecimal.valueOf(VaultDependency.getEconomy().getBalance(player));
							BigDecimal rounded = balance.setScale(2, RoundingMode.HALF_UP);
							VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + rounded.doubleValue());
						} else {
							VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + VanillaShops.money.get(player.getUniqueId()));
						}
					}

					// Setting the amount to zero empties the clicked slot, removing the whole
					// stack that was just paid for.
					event.getCurrentItem().setAmount(0);
					player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
					return;
				}else {
					player.sendMessage(ChatColor.RED + "This item cannot be sold!");
					player.playSound(player.getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
					return;
				}
			}
		}
	}
}
