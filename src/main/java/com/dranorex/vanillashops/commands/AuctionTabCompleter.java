/*
 * Suggests tab completions for a command: a ladder of powers of ten for the first argument and the
 * two sale modes, BIN and AUCTION, for the second.
 */
package com.dranorex.vanillashops.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class AuctionTabCompleter implements TabCompleter {
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		if(args.length == 1) {
			List<String> price=new ArrayList<>();
			price.add("10");
			price.add("100");
			price.add("1000");
			price.add("10000");
			price.add("100000");
			price.add("1000000");
			price.add("10000000");
			return price;
		}else if(args.length == 2) {
			List<String> binorauction=new ArrayList<>();
			binorauction.add("BIN");
			binorauction.add("AUCTION");
			return binorauction;
		}	
		// From the third argument on, returning null lets Bukkit fall back to its default
		// completion of online player names.
		return null;
	}
}
