// Stand-in for the Vault plug-in (see README): a plug-in named Vault that registers the stand-in
// economy with the services manager.
package standin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class StandInVault extends JavaPlugin {
    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, new StandInEconomy());
    }
}
