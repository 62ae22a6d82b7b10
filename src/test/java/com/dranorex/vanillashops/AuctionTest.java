/*
 * Tests the auction command on a test server. The command opens the Auction menu, the slot-4
 * button leads to AuctionSell and slot 17 of that menu leads to MainShop. Completion suggests a
 * price and then a listing kind, and clicks on other items move nothing.
 */
package com.dranorex.vanillashops;

import static org.bukkit.event.inventory.ClickType.LEFT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.dranorex.vanillashops.inventories.Auction;
import com.dranorex.vanillashops.inventories.AuctionSell;
import com.dranorex.vanillashops.inventories.MainShop;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;
import standin.StandInServer;

class AuctionTest {
    @Test
    void auctionOpensTheMenuWhoseSellAndOpenShopButtonsWork() throws Exception {
        StandInServer server = TestServer.start(false);
        StandInPlayer alex = server.join("Alex");
        server.dispatch(alex, "auction");
        assertInstanceOf(Auction.class, alex.getOpenInventory().getTopInventory().getHolder());
        server.click(alex, 4, LEFT);
        assertInstanceOf(AuctionSell.class, alex.getOpenInventory().getTopInventory().getHolder());
        server.click(alex, 17, LEFT);
        assertInstanceOf(MainShop.class, alex.getOpenInventory().getTopInventory().getHolder());
    }

    @Test
    void completionOffersPricesThenKindsAndOtherClicksAreCancelled() throws Exception {
        StandInServer server = TestServer.start(false);
        StandInPlayer alex = server.join("Alex");
        assertEquals("10", server.tabComplete(alex, "auction").get(0));
        // Both kinds come back for the partial "B", even though AUCTION does not start with it, so
        // the completer does not filter by what was typed.
        assertEquals(List.of("BIN", "AUCTION"), server.tabComplete(alex, "auction 100 B"));

        alex.getInventory().addItem(new ItemStack(Material.OAK_LOG, 3));
        server.dispatch(alex, "auction");
        // Neither the click on slot 1, which holds a BUY item, nor the click on slot 9 may change
        // anything, because AuctionEvents cancels each click. The menu stays open and the three
        // logs stay in the first slot.
        server.click(alex, 1, LEFT);
        server.click(alex, 9, LEFT);
        assertEquals("§e§lBUY", alex.getOpenInventory().getTopInventory().getItem(1).getItemMeta().getDisplayName());
        assertInstanceOf(Auction.class, alex.getOpenInventory().getTopInventory().getHolder());
        assertEquals(3, alex.getInventory().getItem(0).getAmount());
    }
}
