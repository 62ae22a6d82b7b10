/*
 * Handles the setcoins command for a player sender. It parses one numeric argument and stores it
 * as that player's balance in the shared money map, keyed by UUID. It then redraws the player's
 * scoreboard with the new coin total and their total experience.
 */
package com.dranorex.economy.commands;

import com.dranorex.vanillashops.VanillaShops;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetCoins implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandsender, Command command, String label, String[] args) {
        // Console and other non-player senders fall through silently. They still get true, so the
        // server prints no usage text.
        if (command.getName().equalsIgnoreCase("setcoins") && commandsender instanceof Player) {
            Player player = (Player) commandsender;
            if (args.length == 1) {
                try {
                    // An argument such as "12.5" stores 12.5. An argument such as "abc" throws
                    // before the put, so the balance stays unchanged and the usage hint is sent
                    // instead.
                    VanillaShops.money.put(player.getUniqueId(),Double.parseDouble(args[0]));
                } catch (NumberFormatException ex) {
                    player.sendMessage("§c/<command> <amount of coins>");
                    return true;
                }
                player.sendMessage("Set coins to " + args[0] + "!");
                VanillaShops.scoreboard.addPlayer(player);
                VanillaShops.scoreboard.setTitle(player, "&6&lECONOMY");
                // Coins are read back from the map, so this line shows the parsed double rather
                // than the raw argument used in the chat message above: input "5" shows 5.0.
                VanillaShops.scoreboard.setLines(player, " ", "&e&lCoins: " + VanillaShops.money.get(player.getUniqueId()), "&a&lLevels: " + player.getTotalExperience());
            } else {
                player.sendMessage("§c/<command> <amount of coins>");
            }
        }
        return true;
    }
}
