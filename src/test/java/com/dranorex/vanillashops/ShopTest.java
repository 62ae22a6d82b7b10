/*
 * Tests the shop from end to end: the main shop and its sub-shops, buying one item by left click
 * or a stack through the right-click menu, selling labelled stacks from the player's own
 * inventory, and paying through VanillaShops.money or Vault. Each test calls start first, which
 * wipes the plug-in folder, joins Alex and sets his coins.
 */
package com.dranorex.vanillashops;

import static org.bukkit.event.inventory.ClickType.LEFT;
import static org.bukkit.event.inventory.ClickType.RIGHT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranorex.vanillashops.inventories.MainShop;
import com.dranorex.vanillashops.inventories.ShopMore;
import com.dranorex.vanillashops.optionaldependencies.VaultDependency;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;
import standin.StandInServer;

class ShopTest {
    private static final Path CONFIG = Path.of("plugins", "VanillaShops", "config.yml");

    private StandInServer server;
    private StandInPlayer alex;

    private void start(boolean vault, String coins) throws Exception {
        server = TestServer.start(vault);
        alex = server.join("Alex");
        server.dispatch(alex, "setcoins " + coins);
    }

    private Inventory menu() {
        return alex.getOpenInventory().getTopInventory();
    }

    private List<String> lore(int slot) {
        // Reads lore from the player's own inventory, where the shop writes its Sell Price label,
        // not from the menu.
        return alex.getInventory().getItem(slot).getItemMeta().getLore();
    }

    /**
     * Opens the main shop, then the sub-shop whose icon is in the given slot.
     */
    private void openSubShop(int icon) {
        server.dispatch(alex, "shop");
        server.click(alex, icon, LEFT);
    }

    @Test
    void shopCommandOpensMainShopWithAnIconPerSubShop() throws Exception {
        start(false, "0");
        server.dispatch(alex, "shop");
        assertEquals("§6§lSHOP", menu().getTitle());
        ItemMeta blocks = menu().getItem(0).getItemMeta();
        assertEquals(Material.GRASS_BLOCK, menu().getItem(0).getType());
        assertEquals("§a§lBlocks", blocks.getDisplayName());
        assertEquals(List.of("§7Logs and stone"), blocks.getLore());
        assertEquals(Material.DIAMOND, menu().getItem(1).getType());

        // A misspelt icon material does not break the main shop after a reload; that slot shows a
        // barrier instead.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("Icon: grass block", "Icon: grass blok"));
        server.dispatch(server.console, "reloadvanillashopsconfig");
        server.dispatch(alex, "shop");
        assertEquals(Material.BARRIER, menu().getItem(0).getType());
    }

    @Test
    void subShopIconOpensItsPricedItemsAndBackReturns() throws Exception {
        start(false, "0");
        openSubShop(1);
        assertEquals("§b§lOres", menu().getTitle());
        assertEquals(Material.COAL, menu().getItem(1).getType());
        assertEquals(List.of("§e§lCost: §6✪4.0"), menu().getItem(1).getItemMeta().getLore());
        assertEquals("§6§lBACK", menu().getItem(0).getItemMeta().getDisplayName());
        server.click(alex, 0, LEFT);
        assertInstanceOf(MainShop.class, menu().getHolder());
    }

    @Test
    void buyingChargesThePriceAndGivesThePlainItemLabelled() throws Exception {
        start(false, "10");
        openSubShop(0);
        // Two buys at 2.0 each take the balance from 10 to 6.0, and the two items stack in the
        // player's first slot.
        server.click(alex, 1, LEFT);
        server.click(alex, 1, LEFT);
        assertEquals(6.0, VanillaShops.money.get(alex.getUniqueId()));
        assertEquals(2, alex.getInventory().getItem(0).getAmount());
        // The bought item has no custom name but carries the Sell Price label. Its 2.0 is half of
        // 2 × 2.0, the price times the amount.
        assertEquals("", alex.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals(List.of("§e§lSell Price: §6✪2.0"), lore(0));
        assertEquals(List.of(" ", "§e§lCoins: 6.0"), server.sidebar(alex).subList(1, 3));
    }

    @Test
    void rightClickOffersStacksAtScaledPricesAndBackGoesToTheSubShop() throws Exception {
        start(false, "100");
        openSubShop(1);
        // Right click opens the coal stack menu. Slots 3 to 6 hold 16, 32, 48 and 64 coal, each
        // priced at 4.0 times the amount, so from 64.0 up to 256.0.
        server.click(alex, 1, RIGHT);
        assertEquals("Coal", menu().getTitle());
        for (int i = 1; i <= 4; i++) {
            assertEquals(16 * i, menu().getItem(2 + i).getAmount());
            assertEquals(List.of("§e§lCost: §6✪" + 4.0 * 16 * i), menu().getItem(2 + i).getItemMeta().getLore());
        }
        // Slot 3 buys 16 coal for 64.0, leaving 100 − 64 = 36.0.
        server.click(alex, 3, LEFT);
        assertEquals(36.0, VanillaShops.money.get(alex.getUniqueId()));
        assertEquals(16, alex.getInventory().getItem(0).getAmount());
        server.click(alex, 0, LEFT);
        assertEquals("§b§lOres", menu().getTitle());
    }

    @Test
    void sellingPaysTheLabelledPriceAndLabelsGoOnClose() throws Exception {
        start(false, "0");
        alex.getInventory().addItem(new ItemStack(Material.OAK_LOG, 16));
        server.dispatch(alex, "shop");
        // Opening the shop labels the player's priced stacks: 16 logs at 2.0 each show half of
        // 32.0, which is 16.0.
        assertEquals(List.of("§e§lSell Price: §6✪16.0"), lore(0));
        // An item picked up while the shop is open is labelled too: 2 coal at 4.0 each show half
        // of 8.0.
        server.pickup(alex, new ItemStack(Material.COAL, 2));
        assertEquals(List.of("§e§lSell Price: §6✪4.0"), lore(1));
        // Slot 9 is the player's first inventory slot here. Clicking it sells the whole labelled
        // stack for its 16.0 and empties the slot.
        server.click(alex, 9, LEFT);
        assertEquals(16.0, VanillaShops.money.get(alex.getUniqueId()));
        assertNull(alex.getInventory().getItem(0));
        alex.closeInventory();
        // Closing the shop strips the labels, leaving the unsold coal with no meta at all.
        assertFalse(alex.getInventory().getItem(1).hasItemMeta());
    }

    @Test
    void labelsKeepANamedItemsNameAndLoreWithOwnBalanceAndVault() throws Exception {
        for (boolean vault : new boolean[] {false, true}) {
            start(vault, "100");
            ItemStack log = new ItemStack(Material.OAK_LOG, 2);
            ItemMeta meta = log.getItemMeta();
            meta.setDisplayName("Lucky Log");
            meta.setLore(List.of("Found in the woods"));
            log.setItemMeta(meta);
            openSubShop(0);
            server.pickup(alex, log);
            // One stone from slot 2, then its stack menu by right click and 16 more from slot 3,
            // make the 17 stone checked in slot 1.
            server.click(alex, 2, LEFT);
            server.click(alex, 2, RIGHT);
            server.click(alex, 3, LEFT);
            assertEquals(17, alex.getInventory().getItem(1).getAmount());
            // The Sell Price line goes ahead of the item's own lore. Closing removes just that
            // line, so the name and lore come back.
            assertEquals(List.of("§e§lSell Price: §6✪2.0", "Found in the woods"), lore(0));
            alex.closeInventory();
            assertEquals("Lucky Log", alex.getInventory().getItem(0).getItemMeta().getDisplayName());
            assertEquals(List.of("Found in the woods"), lore(0));
        }
    }

    @Test
    void withVaultTheEconomyIsChargedAndPaid() throws Exception {
        start(true, "10");
        alex.getInventory().addItem(new ItemStack(Material.STONE, 4));
        openSubShop(0);
        // The slot-1 buy costs 2.0 and selling the 4 stone pays half of 4 × 1.0. Vault therefore
        // ends where it began, while the plug-in's own map stays at 0.0.
        server.click(alex, 1, LEFT);
        server.click(alex, 9, LEFT);
        assertEquals(10.0, VaultDependency.getEconomy().getBalance(alex));
        assertEquals("§e§lCoins: 10.0", server.sidebar(alex).get(2));
        assertEquals(0.0, VanillaShops.money.get(alex.getUniqueId()));
    }

    @Test
    void leavingForgetsTheSubShopSoBackGoesToTheMainShop() throws Exception {
        start(false, "0");
        openSubShop(1);
        server.click(alex, 1, RIGHT);
        ItemStack coal = menu().getItem(2);
        // Quitting forgets which sub-shop the player came from, so BACK in a ShopMore built afresh
        // for the same coal falls back to the main shop.
        server.quit(alex);
        alex = server.join("Alex");
        alex.openInventory(new ShopMore(coal).getInventory());
        server.click(alex, 0, LEFT);
        assertInstanceOf(MainShop.class, menu().getHolder());
    }

    @Test
    void shortCoinsAreRefusedWithOwnBalanceAndVault() throws Exception {
        for (boolean vault : new boolean[] {false, true}) {
            start(vault, "49");
            openSubShop(1);
            // The slot-3 item of Ores costs more than 49 coins, so the buy is refused with a
            // message and nothing is given.
            server.click(alex, 3, LEFT);
            assertTrue(alex.messages.contains("§cYou don't have enough coins!"));
            assertNull(alex.getInventory().getItem(0));
        }
    }

    @Test
    void aFullInventoryDropsThePurchase() throws Exception {
        start(false, "10");
        // 36 stacks of 64 dirt fill all 36 storage slots, so the bought stone is dropped into the
        // world and 1.0 is still charged.
        alex.getInventory().addItem(new ItemStack(Material.DIRT, 36 * 64));
        openSubShop(0);
        server.click(alex, 2, LEFT);
        assertEquals(Material.STONE, server.world.dropped.get(0).getType());
        assertEquals(9.0, VanillaShops.money.get(alex.getUniqueId()));
    }

    @Test
    void unlabelledStacksCannotBeSold() throws Exception {
        start(false, "0");
        alex.getInventory().addItem(new ItemStack(Material.DIRT, 3));
        server.dispatch(alex, "shop");
        server.click(alex, 9, LEFT);
        // Index 1 is checked because the setcoins reply from start is the first message.
        assertEquals("§cThis item cannot be sold!", alex.messages.get(1));

        // With selling turned off in the config, a new shop opening leaves the logs unlabelled,
        // and clicking slot 10 sells nothing.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("Sell: true", "Sell: false"));
        server.dispatch(server.console, "reloadvanillashopsconfig");
        alex.getInventory().addItem(new ItemStack(Material.OAK_LOG, 3));
        server.dispatch(alex, "shop");
        assertFalse(alex.getInventory().getItem(1).hasItemMeta());
        server.click(alex, 10, LEFT);
        assertEquals(3, alex.getInventory().getItem(1).getAmount());
        assertEquals(0.0, VanillaShops.money.get(alex.getUniqueId()));
    }
}
