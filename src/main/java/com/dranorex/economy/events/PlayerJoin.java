/*
 * On join, a player with no stored balance gets a zero entry in the shared money map, so the Coins
 * line never shows null. The player is then registered on the shared scoreboard with their coin
 * total and total experience.
 */
package com.dranorex.economy.events;

import com.dranorex.vanillashops.VanillaShops;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (!VanillaShops.money.containsKey(player.getUniqueId())) {
            VanillaShops.money.put(player.getUniqueId(),0.0);
        }
        // JScoreboard
        VanillaShops.scoreboard.addPlayer(player);
        VanillaShops.scoreboard.setTitle(player, "&6&lECONOMY");
        VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + VanillaShops.money.get(player.getUniqueId()), "&a&lLevels: " + player.getTotalExperience());
    }
}
