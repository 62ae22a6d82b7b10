/*
 * Opens a newly built Auction menu when a player runs the auction command. Other senders get
 * nothing, and returning true either way keeps Bukkit from printing a usage line.
 */
package com.dranorex.vanillashops.commands;

import com.dranorex.vanillashops.inventories.Auction;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AuctionCommand implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender commandsender, Command command, String label, String[] args) {
		if(command.getName().equalsIgnoreCase("auction")&&commandsender instanceof Player) {
			Player player=(Player)commandsender;
			player.openInventory(new Auction().getInventory());
		}
		return true;
	}
}
