/*
 * Gives each joining player a zero balance in the plugin's own money map if none is stored, then,
 * when the scoreboard is enabled, shows the title and a coins line. Vault balances are shown
 * rounded to two decimals; without Vault the stored map value is shown.
 */
package com.dranorex.vanillashops.events;

import com.dranorex.vanillashops.VanillaShops;
import com.dranorex.vanillashops.optionaldependencies.VaultDependency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		Player player=event.getPlayer();
		// Existing entries are left as they are, so rejoining never resets a stored balance.
		if(!VanillaShops.money.containsKey(player.getUniqueId())){
			VanillaShops.money.put(player.getUniqueId(), 0.0);
		}
		if (Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Scoreboard.Enabled")).toString().toLowerCase(Locale.ROOT).equals("true")) {
			VanillaShops.scoreboard.addPlayer(player);
			VanillaShops.scoreboard.setTitle(player, ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(VanillaShops.plugin.getConfig().get("Scoreboard.Title")).toString()));
			if(VanillaShops.vault){
				BigDecimal balance = BigDecimal.valueOf(VaultDependency.getEconomy().getBalance(player));
				// A Vault balance of 99.999 is shown as 100.0 after HALF_UP rounding.
				balance = balance.setScale(2, RoundingMode.HALF_UP);
				VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + balance.doubleValue());
			} else {
				VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + VanillaShops.money.get(player.getUniqueId()));
			}
		}
	}
}
