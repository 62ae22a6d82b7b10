/*
 * Rebuilds the shared material-to-price table from the reloaded config when the reload command
 * runs. Each section under Shops lists its items as name:price strings, which are parsed into the
 * static map on the main plugin class that the sell-price listeners read.
 */
package com.dranorex.vanillashops.commands;

import com.dranorex.vanillashops.VanillaShops;

import java.util.Locale;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadConfig implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equals("reloadvanillashopsconfig")) {
			try {
				// saveDefaultConfig runs first so that a deleted config.yml is regenerated before
				// reloadConfig reads it.
				VanillaShops.plugin.saveDefaultConfig();
				VanillaShops.plugin.reloadConfig();
				VanillaShops.materialtoprice.clear();
				Objects.requireNonNull(VanillaShops.plugin.getConfig().getConfigurationSection("Shops.")).getKeys(false).forEach((s)->{
					for(String rawData : VanillaShops.plugin.getConfig().getStringList("Shops." + s + ".Items")){
						// An entry such as "oak log:2.5" becomes OAK_LOG mapped to 2.5; an entry
						// without a colon or with a non-numeric price throws into the catch,
						// leaving the map with only the entries parsed before it.
						String[] raw=rawData.split(":");
						VanillaShops.materialtoprice.put(Material.getMaterial(raw[0].toUpperCase(Locale.ROOT).replace(" ","_")), Double.parseDouble(raw[1]));
					}
				});
				sender.sendMessage("§aVanillaShops Config reloaded!");
			}catch (Exception e){
				VanillaShops.plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[VanillaShops] An error has occurred while reloading the config! Please check if you have typed everything in correctly! To reset the config, just delete the config.yml file! VanillaShops will generate a new one."));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[VanillaShops] An error has occurred while reloading the config! Please check if you have typed everything in correctly! To reset the config, just delete the config.yml file! VanillaShops will generate a new one."));
			}
		}
		return true;
	}

}
