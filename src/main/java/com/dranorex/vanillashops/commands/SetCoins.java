/*
 * Sets the calling player's coin balance to an exact amount and refreshes their scoreboard line.
 * With Vault present it empties the economy account and deposits the new amount; otherwise it
 * writes the plugin's own in-memory money map, which PlayerJoin also reads.
 */
package com.dranorex.vanillashops.commands;

import com.dranorex.vanillashops.VanillaShops;
import com.dranorex.vanillashops.optionaldependencies.VaultDependency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetCoins implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender commandsender, Command command, String label, String[] args) {
		// Console and other non-player senders get no reply, and the method always returns true so
		// Bukkit never prints its own usage text.
		if(command.getName().equalsIgnoreCase("setcoins")&&commandsender instanceof Player) {
			Player player=(Player)commandsender;
			if(args.length==1){
				try {
					if(VanillaShops.vault){
						double coins = Double.parseDouble(args[0]);
						BigDecimal balance = BigDecimal.valueOf(VaultDependency.getEconomy().getBalance(player));
						// Rounding to two places HALF_UP turns a balance of 12.345 into 12.35,
						// which is withdrawn before the deposit so the account ends at the
						// requested amount rather than a sum.
						balance = balance.setScale(2, RoundingMode.HALF_UP);
						VaultDependency.getEconomy().withdrawPlayer(player, balance.doubleValue());
						VaultDependency.getEconomy().depositPlayer(player, coins);
					}else {
						VanillaShops.money.put(player.getUniqueId(), Double.parseDouble(args[0]));
					}
					player.sendMessage("Set coins to " + args[0] + "!");
					// This check sits inside the try, so a missing Scoreboard.Enabled key throws
					// after the coins are already set and the player sees the usage message.
					if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Scoreboard.Enabled")).toString().toLowerCase(Locale.ROOT).equals("true")) {
						VanillaShops.scoreboard.setTitle(player, ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Scoreboard.Title")).toString()));
						VanillaShops.scoreboard.addPlayer(player);
						if(VanillaShops.vault){
							BigDecimal balance = BigDecimal.valueOf(VaultDependency.getEconomy().getBalance(player));
							balance = balance.setScale(2, RoundingMode.HALF_UP);
							VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + balance.doubleValue());
						} else {
							VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + VanillaShops.money.get(player.getUniqueId()));
						}
					}
				}catch (Exception ex){
					player.sendMessage("§c/<command> <amount of coins>");
				}
			}else{
				player.sendMessage("§c/<command> <amount of coins>");
			}
		}
		return true;
	}
}
