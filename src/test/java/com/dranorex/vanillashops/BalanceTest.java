/*
 * Tests the coin balance and its sidebar: setcoins with the plug-in's own money map and with
 * Vault, the sidebar lines it shows, and turning the scoreboard off in config.yml. It also tests
 * the reload command picking up an edited price or reporting one it cannot parse.
 */
package com.dranorex.vanillashops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranorex.vanillashops.optionaldependencies.VaultDependency;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;
import standin.StandInServer;

class BalanceTest {
    /**
     * The plug-in writes this file on enable. The tests edit it by exact string replacement, so
     * each searched text must match the default file.
     */
    private static final Path CONFIG = Path.of("plugins", "VanillaShops", "config.yml");

    @Test
    void setcoinsSetsTheBalanceShownInTheSidebarAndBadAmountsShowTheUsage() throws Exception {
        // Runs once for each economy, and with Vault the balance is read from Vault's Economy
        // instead of VanillaShops.money.
        for (boolean vault : new boolean[] {false, true}) {
            StandInServer server = TestServer.start(vault);
            StandInPlayer alex = server.join("Alex");
            assertEquals(List.of("§6§lECONOMY", " ", "§e§lCoins: 0.0"), server.sidebar(alex));
            server.dispatch(alex, "setcoins 12.5");
            // A missing amount and a non-numeric one must each leave 12.5 in place and add one
            // usage line to the messages.
            server.dispatch(alex, "setcoins");
            server.dispatch(alex, "setcoins ten");
            double balance = vault ? VaultDependency.getEconomy().getBalance(alex) : VanillaShops.money.get(alex.getUniqueId());
            assertEquals(12.5, balance);
            assertEquals("§e§lCoins: 12.5", server.sidebar(alex).get(2));
            assertEquals(List.of("Set coins to 12.5!", "§c/<command> <amount of coins>", "§c/<command> <amount of coins>"), alex.messages);
        }
    }

    @Test
    void disabledScoreboardShowsNoSidebar() throws Exception {
        // The first start writes config.yml. restart, unlike start, keeps the folder, so the
        // edited Enabled flag is what the plug-in reads next.
        TestServer.start(false).disablePlugins();
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("Enabled: true", "Enabled: false"));
        StandInServer server = TestServer.restart(false);
        StandInPlayer alex = server.join("Alex");
        server.dispatch(alex, "setcoins 5");
        assertEquals(List.of(), server.sidebar(alex));
    }

    @Test
    void reloadReadsChangedPricesAndReportsABrokenConfig() throws Exception {
        StandInServer server = TestServer.start(false);
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("oak log:2.0", "oak log:3.5"));
        server.dispatch(server.console, "reloadvanillashopsconfig");
        assertEquals(3.5, VanillaShops.materialtoprice.get(Material.OAK_LOG));

        Files.writeString(CONFIG, Files.readString(CONFIG).replace("oak log:3.5", "oak log:cheap"));
        StandInPlayer alex = server.join("Alex");
        server.dispatch(alex, "reloadvanillashopsconfig");
        assertTrue(alex.messages.get(0).startsWith("§c[VanillaShops] An error has occurred while reloading the config!"));
    }
}
