/*
 * Connects to an economy provider through Vault when constructed. setupEconomy stores the
 * registered provider in the static econ field, and the constructor either logs the provider's
 * name or clears the VanillaShops.vault flag.
 */
package com.dranorex.vanillashops.optionaldependencies;

import com.dranorex.vanillashops.VanillaShops;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultDependency {
    /**
     * Shared across the plugin; null until a setupEconomy call succeeds.
     */
    public static Economy econ;

    public VaultDependency() {
        if (!setupEconomy()) {
            VanillaShops.plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[VanillaShops] No economy plugin found! Please install an economy plugin such as EssentialsX to get the full functionality of this plugin!"));

            VanillaShops.vault = false;
        }
        else {
            VanillaShops.plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[VanillaShops] Connected to " + econ.getName() + "!"));
        }
    }

    public static Economy getEconomy() {
        return econ;
    }
    /**
     * Returns false when the Vault plugin is absent, when no Economy registration exists, or when
     * the registration's provider is null.
     */
    public boolean setupEconomy() {
        if (VanillaShops.plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        } else {
            RegisteredServiceProvider<Economy> rsp = VanillaShops.plugin.getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp == null) {
                return false;
            }
            econ = rsp.getProvider();
            return econ != null;
        }
    }
}
