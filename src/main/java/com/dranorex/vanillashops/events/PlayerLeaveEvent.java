/*
 * Drops the quitting player's entry, keyed by UUID, from the shared previousinv map when they
 * leave the server.
 */
package com.dranorex.vanillashops.events;

import com.dranorex.vanillashops.VanillaShops;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveEvent implements Listener {
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		VanillaShops.previousinv.remove(event.getPlayer().getUniqueId());
	}
}
