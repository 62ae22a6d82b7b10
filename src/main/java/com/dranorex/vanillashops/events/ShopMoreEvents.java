/*
 * Handles clicks while a ShopMore menu is the top inventory, turning them into sales, purchases or
 * a return to the previous menu. Clicks in the player's own inventory sell a stack tagged with a
 * sell-price lore line. The payment goes through Vault when VanillaShops.vault is set, and
 * otherwise into the VanillaShops.money map. Clicks on the menu read the price after the ✪ in the
 * clicked stack's first lore line, charge the same balance store and hand out a plain copy of the
 * stack. Both paths then refresh the scoreboard coin line when Scoreboard.Enabled is true.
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

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShopMoreEvents implements Listener {

    /**
     * Bukkit calls this for every inventory click. The holder check below limits it to views whose
     * top inventory is a ShopMore, and any other click leaves the event untouched.
     */
    @EventHandler
    public void onClickinShopMore(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();

        // Clicks outside the window have no clicked inventory and are ignored, as are clicks on
        // empty slots.
        if (e.getClickedInventory() == null) {
            return;
        }

        if (e.getCurrentItem() == null) {
            return;
        }

        if (e.getView().getTopInventory().getHolder() instanceof ShopMore) {

            // Cancelling every click in the view stops items from being moved in either inventory,
            // so all transfers are done by the code below instead.
            e.setCancelled(true);

            // Sell path: a stack in the player's own inventory can be sold only if its lore
            // carries the sell-price tag and its material has an entry in
            // VanillaShops.materialtoprice.
            if (e.getClickedInventory().getType() == InventoryType.PLAYER) {
                if (e.getCurrentItem() == null) {
                    return;
                }

                // Items without meta or without lore cannot carry the tag, so they are refused
                // with a message and the ender pearl sound used for every refusal here.
                if (!e.getCurrentItem().hasItemMeta()) {
                    e.getWhoClicked().sendMessage("§cThis item cannot be sold!");
                    e.getWhoClicked().getWorld().playSound(e.getWhoClicked().getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
                    return;
                }

                if (!(Objects.requireNonNull(e.getCurrentItem().getItemMeta())).hasLore()) {
                    e.getWhoClicked().sendMessage("§cThis item cannot be sold!");
                    e.getWhoClicked().getWorld().playSound(e.getWhoClicked().getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
                    return;
                }

                // The whole lore list is joined into one string, so the tag may sit on any line,
                // not just the first.
                if (Objects.requireNonNull(e.getCurrentItem().getItemMeta().getLore()).toString().contains("§e§lSell Price: §6✪")) {
                    ItemStack sold = e.getCurrentItem();
                    if (!VanillaShops.materialtoprice.containsKey(sold.getType())) {
                        p.sendMessage("§cThis item cannot be sold!");
                        p.playSound(p.getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
                        return;
                    }

                    // The price comes from the configured material price, as shown in the lore
                    double price = VanillaShops.materialtoprice.get(sold.getType()) * sold.getAmount() * (double) VanillaShops.plugin.getConfig().get("SellBackPercent") / 100d;

                    // The price is recomputed rather than read from the lore: with a material
                    // price of 4.0, 10 items and SellBackPercent 50.0 it is 4.0 * 10 * 50.0 / 100
                    // = 20.0. SellBackPercent is cast straight to double, so it has to be stored
                    // as a decimal value.
                    if (VanillaShops.vault) {
                        VaultDependency.getEconomy().depositPlayer(p, price);
                    } else {
                        // Without Vault, a player with no entry yet starts from the sale price
                        // instead of adding to a missing value.
                        if (VanillaShops.money.containsKey(p.getUniqueId())) {
                            VanillaShops.money.put(p.getUniqueId(), VanillaShops.money.get(p.getUniqueId()) + price);
                        } else {
                            VanillaShops.money.put(p.getUniqueId(), price);
                        }
                    }

                    // The scoreboard shows the Vault balance rounded to two places with HALF_UP,
                    // so 12.345 is shown as 12.35, while the money map value is printed unrounded.
                    if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Scoreboard.Enabled")).toString().equalsIgnoreCase("true")) {
                        if (VanillaShops.vault) {
                            BigDecimal balance = BigDecimal.valueOf(VaultDependency.getEconomy().getBalance(p));
                            BigDecimal rounded = balance.setScale(2, RoundingMode.HALF_UP);
                            VanillaShops.scoreboard.setLines(p, " ", "&e&lCoins: " + rounded.doubleValue());
                        } else {
                            VanillaShops.scoreboard.setLines(p, " ", "&e&lCoins: " + VanillaShops.money.get(p.getUniqueId()));
                        }
                    }

                    // Setting the amount to zero empties the clicked slot, so the whole stack is
                    // sold at once.
                    e.getCurrentItem().setAmount(0);

                    p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
                } else {
                    p.sendMessage("§cThis item cannot be sold!");
                    p.playSound(p.getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
                }
                // Every click in the player inventory ends here, whether the item was sold or
                // refused.
                return;
            }

            // Menu path: only items with meta can be buttons or offers. The back arrow is matched
            // by the exact display name that ShopMore gives it.
            if (!e.getCurrentItem().hasItemMeta()) {
                return;
            }

            if (Objects.requireNonNull(e.getCurrentItem().getItemMeta()).getDisplayName().equals("§6§lBACK")) {
                p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);

                InventoryHolder inv;

                // VanillaShops.previousinv holds the number of the sub-shop the player came from,
                // and with no entry the main shop is opened instead.
                if (VanillaShops.previousinv.containsKey(p.getUniqueId())) {
                    int shopNumber = VanillaShops.previousinv.get(p.getUniqueId());
                    inv = new SubShops(shopNumber);
                } else {
                    inv = new MainShop();
                }

                p.openInventory(inv.getInventory());

                return;
            }

            // Named items without lore are not offers and do nothing.
            if (!(Objects.requireNonNull(e.getCurrentItem().getItemMeta())).hasLore()) {
                return;
            }

            List<String> list = e.getCurrentItem().getItemMeta().getLore();
            assert list != null;
            // Offers keep their price as the text after ✪ in the first lore line, as ShopMore
            // writes it. A 32-stack offer of a 2.5 item reads ✪80.0 and costs 80.0 for the whole
            // stack.
            String lore = list.get(0);

            String[] stringpricearray = lore.split("✪");
            String stringprice = stringpricearray[1];
            double price = Double.parseDouble(stringprice);

            // With Vault, the balance check and the later withdrawal both go through its economy.
            if (VanillaShops.vault) {
                if (VaultDependency.getEconomy().getBalance(p) < price) {
                    p.playSound(p.getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
                    p.sendMessage("§cYou don't have enough coins!");
                } else {
                    p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);

                    // The purchase is a copy of the clicked offer with its lore and name removed,
                    // so it keeps the offer's amount, for example 48 for the third stack offer.
                    ItemStack item = e.getCurrentItem().clone();
                    ItemMeta itemMeta = item.getItemMeta();
                    assert itemMeta != null;
                    itemMeta.setLore(null);
                    itemMeta.setDisplayName(null);
                    item.setItemMeta(itemMeta);

                    // firstEmpty is -1 only when no slot is free. The purchase is then dropped at
                    // the player's feet, and the sell-price tags are not rewritten.
                    if (p.getInventory().firstEmpty() == -1) {
                        p.getWorld().dropItem(p.getLocation(), item);
                        p.sendMessage("§aYour inventory was full, so the item you bought was dropped next to you!");
                    } else {
                        // Removes the sell-price line, and no other meta, from priced stacks
                        // before adding the purchase. A plain item then merges with them, because
                        // stacks with different meta do not combine.
                        for (ItemStack stack : p.getInventory().getContents()) {
                            if (stack != null && stack.hasItemMeta() && (Objects.requireNonNull(stack.getItemMeta())).hasLore()) {
                                if (Objects.requireNonNull((Objects.requireNonNull(stack.getItemMeta())).getLore()).get(0).contains("§e§lSell Price:")) {
                                    ItemMeta stackMeta = stack.getItemMeta();
                                    stackMeta.setLore(stackMeta.getLore().subList(1, stackMeta.getLore().size()));
                                    stack.setItemMeta(stackMeta);
                                }
                            }
                        }

                        p.getInventory().addItem(item);

                        // After adding, every stack of a priced material gets a fresh first lore
                        // line with its total sell value, but only when the Sell setting is
                        // "true". The value uses the same formula as the sell path, so it follows
                        // the new stack size.
                        for (ItemStack itemStack : p.getInventory().getContents()) {
                            if (itemStack != null) {
                                if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Sell")).toString().toLowerCase(Locale.ROOT).equals("true")) {
                                    if (VanillaShops.materialtoprice.containsKey(itemStack.getType())) {
                                        ItemMeta meta = itemStack.getItemMeta();
                                        assert meta != null;
                                        List<String> itemLore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
                                        itemLore.add(0, "§e§lSell Price: §6✪" + VanillaShops.materialtoprice.get(itemStack.getType()) * itemStack.getAmount() * (double) VanillaShops.plugin.getConfig().get("SellBackPercent") / 100d);
                                        meta.setLore(itemLore);
                                        itemStack.setItemMeta(meta);
                                    }
                                }
                            }
                        }
                    }
                    // The price is taken only after the item has been handed out or dropped.
                    VaultDependency.getEconomy().withdrawPlayer(p, price);

                    if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Scoreboard.Enabled")).toString().equalsIgnoreCase("true")) {
                        if (VanillaShops.vault) {
                            BigDecimal balance = BigDecimal.valueOf(VaultDependency.getEconomy().getBalance(p));
                            BigDecimal rounded = balance.setScale(2, RoundingMode.HALF_UP);
                            VanillaShops.scoreboard.setLines(p, " ", "&e&lCoins: " + rounded.doubleValue());
                        } else {
                            VanillaShops.scoreboard.setLines(p, " ", "&e&lCoins: " + VaultDependency.getEconomy().getBalance(p));
                        }
                    }
                }
            } else {
                // Without Vault, a player with no entry in the money map is treated as having no
                // coins.
                if (!VanillaShops.money.containsKey(p.getUniqueId())) {
                    p.playSound(p.getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
                    p.sendMessage("§cYou don't have enough coins!");
                } else if (VanillaShops.money.get(p.getUniqueId()) < price) {
                    p.playSound(p.getLocation(), Sound.ENTITY_ENDER_PEARL_THROW, 1, 1);
                    p.sendMessage("§cYou don't have enough coins!");
                } else {
                    p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);

                    // From here the steps match the Vault branch, except that the balance comes
                    // from the money map.
                    ItemStack item = e.getCurrentItem().clone();
                    ItemMeta itemMeta = item.getItemMeta();
                    assert itemMeta != null;
                    itemMeta.setLore(null);
                    itemMeta.setDisplayName(null);
                    item.setItemMeta(itemMeta);

                    if (p.getInventory().firstEmpty() == -1) {
                        p.getWorld().dropItem(p.getLocation(), item);
                        p.sendMessage("§aYour inventory was full, so the item you bought was dropped next to you!");
                    } else {
                        for (ItemStack stack : p.getInventory().getContents()) {
                            if (stack != null && stack.hasItemMeta() && (Objects.requireNonNull(stack.getItemMeta())).hasLore()) {
                                if (Objects.requireNonNull((Objects.requireNonNull(stack.getItemMeta())).getLore()).get(0).contains("§e§lSell Price:")) {
                                    ItemMeta stackMeta = stack.getItemMeta();
                                    stackMeta.setLore(stackMeta.getLore().subList(1, stackMeta.getLore().size()));
                                    stack.setItemMeta(stackMeta);
                                }
                            }
                        }

                        p.getInventory().addItem(item);

                        for (ItemStack itemStack : p.getInventory().getContents()) {
                            if (itemStack != null) {
                                if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Sell")).toString().toLowerCase(Locale.ROOT).equals("true")) {
                                    if (VanillaShops.materialtoprice.containsKey(itemStack.getType())) {
                                        ItemMeta meta = itemStack.getItemMeta();
                                        assert meta != null;
                                        List<String> itemLore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
                                        itemLore.add(0, "§e§lSell Price: §6✪" + VanillaShops.materialtoprice.get(itemStack.getType()) * itemStack.getAmount() * (double) VanillaShops.plugin.getConfig().get("SellBackPercent") / 100d);
                                        meta.setLore(itemLore);
                                        itemStack.setItemMeta(meta);
                                    }
                                }
                            }
                        }
                    }
                    // The map entry exists here because the checks above required it, so the
                    // subtraction always has a value to unbox.
                    VanillaShops.money.put(p.getUniqueId(), VanillaShops.money.get(p.getUniqueId()) - price);

                    if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Scoreboard.Enabled")).toString().equalsIgnoreCase("true")) {
                        if (VanillaShops.vault) {
                            BigDecimal balance = BigDecimal.valueOf(VaultDependency.getEconomy().getBalance(p));
                            BigDecimal rounded = balance.setScale(2, RoundingMode.HALF_UP);
                            VanillaShops.scoreboard.setLines(p, " ", "&e&lCoins: " + rounded.doubleValue());
                        } else {
                            VanillaShops.scoreboard.setLines(p, " ", "&e&lCoins: " + VanillaShops.money.get(p.getUniqueId()));
                        }
                    }
                }
            }
        }
    }
}
