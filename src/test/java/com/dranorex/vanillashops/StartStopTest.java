/*
 * Tests the plug-in's life cycle. Enabling writes config.yml, loads prices, registers the
 * commands, writes the bStats config and warns on the console when Vault is missing. Disabling
 * writes each balance to data.yml, and the next start reads them back.
 */
package com.dranorex.vanillashops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranorex.vanillashops.inventories.MainShop;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;
import standin.StandInServer;

class StartStopTest {
    @Test
    void enableSetsUpConfigPricesAndCommandsAndDisableSavesBalances() throws Exception {
        StandInServer server = TestServer.start(false);
        Plugin plugin = server.getPluginManager().getPlugin("VanillaShops");
        assertTrue(plugin.isEnabled());
        assertTrue(Files.exists(Path.of("plugins", "VanillaShops", "config.yml")));
        assertEquals(2.0, VanillaShops.materialtoprice.get(Material.OAK_LOG));
        assertEquals(50.0, VanillaShops.materialtoprice.get(Material.DIAMOND));
        assertTrue(server.console.messages.contains("§c[VanillaShops] Vault plugin not found. Download Vault to get the full functionality of this plugin!"));
        assertTrue(Files.readString(Path.of("plugins", "bStats", "config.yml")).contains("serverUuid"));

        StandInPlayer alex = server.join("Alex");
        server.dispatch(alex, "shop");
        assertInstanceOf(MainShop.class, alex.getOpenInventory().getTopInventory().getHolder());
        server.dispatch(alex, "setcoins 25");
        // Run by a player, the reload answers in chat with a success line.
        server.dispatch(alex, "reloadvanillashopsconfig");
        assertTrue(alex.messages.contains("§aVanillaShops Config reloaded!"));

        server.disablePlugins();
        assertFalse(plugin.isEnabled());
        // Balances are written on disable as uuid:amount lines, here Alex's id followed by :25.0.
        assertTrue(Files.readString(Path.of("plugins", "VanillaShops", "data.yml")).contains(alex.getUniqueId() + ":25.0"));
    }

    @Test
    void savedBalancesComeBackAndOnlinePlayersGetTheSidebar() throws Exception {
        StandInServer server = TestServer.start(false);
        server.dispatch(server.join("Alex"), "setcoins 25");
        server.disablePlugins();

        // restart clears the plug-in's static maps, so the 25.0 checked below can only come from
        // data.yml. Alex and Bob join before enable, so their sidebars are set up there, and Bob,
        // with no saved balance, shows 0.0.
        server = TestServer.restart(false, "Alex", "Bob");
        StandInPlayer alex = server.getPlayer("Alex");
        assertEquals(25.0, VanillaShops.money.get(alex.getUniqueId()));
        assertEquals(List.of("§6§lECONOMY", " ", "§e§lCoins: 25.0"), server.sidebar(alex));
        assertEquals(List.of("§6§lECONOMY", " ", "§e§lCoins: 0.0"), server.sidebar(server.getPlayer("Bob")));
    }
}
