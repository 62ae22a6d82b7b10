// Stand-in for Vault's Economy interface (see README): only the members that VanillaShops calls.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
    String getName();

    double getBalance(Player player);

    void depositPlayer(Player player, double amount);

    void withdrawPlayer(Player player, double amount);
}
