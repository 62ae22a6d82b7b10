/*
 * Plugin entry point that owns the static state other classes read: balances, the
 * material-to-price table, the scoreboard and the data.yml handle. onEnable detects Vault, fills
 * config defaults, and loads prices from each Shops section and balances from data.yml. It then
 * registers commands and listeners and sets up scoreboards for players already online. onDisable
 * writes balances back to data.yml, so between these points balances exist only in memory and must
 * be changed through the shared map to be saved.
 */
package com.dranorex.vanillashops;

import com.dranorex.vanillashops.commands.AuctionCommand;
import com.dranorex.vanillashops.commands.AuctionTabCompleter;
import com.dranorex.vanillashops.commands.ReloadConfig;
import com.dranorex.vanillashops.commands.SetCoins;
import com.dranorex.vanillashops.commands.ShopCommand;
import com.dranorex.vanillashops.events.AuctionEvents;
import com.dranorex.vanillashops.events.CloseInventoryEvent;
import com.dranorex.vanillashops.events.ItemGetEvent;
import com.dranorex.vanillashops.events.OpenInventoryEvent;
import com.dranorex.vanillashops.events.PlayerJoin;
import com.dranorex.vanillashops.events.PlayerLeaveEvent;
import com.dranorex.vanillashops.events.ShopEvents;
import com.dranorex.vanillashops.events.ShopMoreEvents;
import com.dranorex.vanillashops.optionaldependencies.VaultDependency;

import dev.jcsoftware.jscoreboards.JPerPlayerMethodBasedScoreboard;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class VanillaShops extends JavaPlugin {
    /**
     * Balance per player UUID. It is filled from data.yml on enable and at join, and written back
     * on disable as "uuid:amount" strings.
     */
    public static HashMap<UUID,Double> money = new HashMap<>();
    public static VanillaShops plugin;
    /**
     * Unit price per material taken from the Shops config entries. The open-inventory listener
     * multiplies it by stack size and SellBackPercent.
     */
    public static HashMap<Material ,Double> materialtoprice = new HashMap<>();
    /**
     * Assigned late in onEnable, after the listeners that use it are registered.
     */
    public static JPerPlayerMethodBasedScoreboard scoreboard;
    public static HashMap<UUID,Integer> previousinv = new HashMap<>();
    public static HashMap<UUID, List<ItemStack>> playertoitem = new HashMap<>();
    public static YamlConfiguration data;
    public static File datafile;
    /**
     * Set once in onEnable from whether the Vault plugin is loaded. It chooses between Vault
     * balances and the money map for the startup scoreboard.
     */
    public static boolean vault;


    @Override
    public void onEnable() {
        // Plugin startup logic
        plugin = this;
        if (Bukkit.getServer().getPluginManager().getPlugin("Vault") != null) {
            getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[VanillaShops] Connected to Vault!"));
            vault = true;
            new VaultDependency();

        } else {
            getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[VanillaShops] Vault plugin not found. Download Vault to get the full functionality of this plugin!"));
            vault = false;
        }
        // Any exception in defaults, data-file setup or price loading skips the rest of this block
        // and is only reported. Startup continues with whatever prices were loaded so far.
        try {
            saveDefaultConfig();
            // These defaults are set only in memory; nothing here saves the config, so they apply
            // to this run.
            if (getConfig().get("Sell") == null) {
                getConfig().set("Sell", "true");
            }

            if (getConfig().get("Scoreboard.Title") == null) {
                getConfig().set("Scoreboard.Title", "&6&lECONOMY");
            }

            if (getConfig().get("Scoreboard.Enabled") == null) {
                getConfig().set("Scoreboard.Enabled", "true");
            }

            datafile = new File("plugins/VanillaShops","data.yml");
            // Loading a file that does not exist yields an empty configuration. An empty file is
            // then created so later saves have a target.
            data = YamlConfiguration.loadConfiguration(datafile);
            if (!datafile.exists()) {
                try {
                    datafile.createNewFile();
                    FileConfiguration config = YamlConfiguration.loadConfiguration(datafile);
                    config.save(datafile);
                } catch (IOException ex) {
                    plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "[VanillaShops] An error has occurred while creating the data.yml!"));
                }
            }

            // Each key under Shops is one shop whose Items list holds "material:price" entries.
            // For example, "oak log:2.5" becomes OAK_LOG mapped to 2.5. A name matching no
            // Material gives a null key, and an entry without a colon throws, ending the loading.
            for (String key : Objects.requireNonNull(getConfig().getConfigurationSection("Shops.")).getKeys(false)) {
                List<String> itemData = getConfig().getStringList("Shops." + key +".Items");
                for (String rawData : itemData) {
                    String[] raw = rawData.split(":");
                    materialtoprice.put(Material.getMaterial(raw[0].toUpperCase(Locale.ROOT).replace(" ", "_")),Double.parseDouble(raw[1]));
                }
            }
        } catch (Exception e) {
            // Operators online at enable time, such as after a reload, are told in chat as well as
            // the console.
            for (Player player : this.getServer().getOnlinePlayers()) {
                if (player.isOp()) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&l[VanillaShops] An error has occurred while loading the config! Please check if you have typed everything in correctly! To reset the config, just delete the config.yml file! VanillaShops will generate a new one."));
                }
            }
            plugin.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c[VanillaShops] An error has occurred while loading the config! Please check if you have typed everything in correctly! To reset the config, just delete the config.yml file! VanillaShops will generate a new one."));
        }

        ItemStack stack = new ItemStack(Material.ACACIA_LOG);

        playertoitem.put(UUID.randomUUID(),Collections.singletonList(stack));

        // Each entry is "uuid:amount" as written by onDisable. This runs outside the try, so a
        // malformed line stops onEnable here, before commands and listeners are registered.
        for (String rawData : data.getStringList("Money")) {
            String[] raw = rawData.split(":");
            money.put(UUID.fromString(raw[0]),Double.parseDouble(raw[1]));
        }
        // Each command must be declared in plugin.yml; otherwise getCommand returns null and
        // requireNonNull throws.
        Objects.requireNonNull(getCommand("shop")).setExecutor(new ShopCommand());
        Objects.requireNonNull(getCommand("reloadvanillashopsconfig")).setExecutor(new ReloadConfig());
        Objects.requireNonNull(getCommand("setcoins")).setExecutor(new SetCoins());
        Objects.requireNonNull(getCommand("auction")).setExecutor(new AuctionCommand());
        Objects.requireNonNull(getCommand("auction")).setTabCompleter(new AuctionTabCompleter());
        getServer().getPluginManager().registerEvents(new ShopEvents(), this);
        getServer().getPluginManager().registerEvents(new ItemGetEvent(), this);
        getServer().getPluginManager().registerEvents(new OpenInventoryEvent(), this);
        getServer().getPluginManager().registerEvents(new ShopMoreEvents(), this);
        getServer().getPluginManager().registerEvents(new PlayerLeaveEvent(), this);
        getServer().getPluginManager().registerEvents(new AuctionEvents(), this);
        getServer().getPluginManager().registerEvents(new CloseInventoryEvent(), this);
        getServer().getPluginManager().registerEvents(new PlayerJoin(), this);

        // JScoreboard
        scoreboard = new JPerPlayerMethodBasedScoreboard();
        // Covers players already online when the plugin enables, since PlayerJoin only handles
        // later joins.
        for (Player player : this.getServer().getOnlinePlayers()) {
            if (!money.containsKey(player.getUniqueId())) {
                money.put(player.getUniqueId(), 0.0);
            }
            // JScoreboard
            if (Objects.requireNonNull(getConfig().get("Scoreboard.Enabled")).toString().equalsIgnoreCase("true")) {
                scoreboard.addPlayer(player);
                scoreboard.setTitle(player, ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(getConfig().get("Scoreboard.Title")).toString()));
                if (vault) {
                    try {
                        // Vault balances are rounded to two places half-up, so 10.005 shows as
                        // 10.01. Any failure from the economy leaves this player's lines unset.
                        BigDecimal balance = BigDecimal.valueOf(VaultDependency.getEconomy().getBalance(player));
                        BigDecimal rounded = balance.setScale(2, RoundingMode.HALF_UP);
                        scoreboard.setLines(player, " ", "&e&lCoins: " + rounded.doubleValue());
                    } catch (Exception ignored) {
                    }
                } else {
                    scoreboard.setLines(player, " ", "&e&lCoins: " + VanillaShops.money.get(player.getUniqueId()));
                }
            }
        }

        int pluginId = 0; // bStats plugin id
        Metrics metrics = new Metrics(this, pluginId);

        // Optional: Add custom charts
        metrics.addCustomChart(new SimplePie("chart_id", () -> "My value"));
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        saveDefaultConfig();

        // Balances are flattened to "uuid:amount" strings, the same form onEnable splits on the
        // colon; a balance of 12.5 ends in ":12.5".
        List<String> hashmapDataformoney = new ArrayList<>();

        for (UUID player : VanillaShops.money.keySet()) {
            String moneydata = player.toString() + ":" + money.get(player);
            hashmapDataformoney.add(moneydata);
        }

        // Replaces the whole Money list, so the file ends up holding exactly the UUIDs currently
        // in the map.
        data.set("Money",hashmapDataformoney);
        try {
            // A save failure is only printed, and shutdown carries on.
            data.save(datafile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveDefaultConfig();
    }
}
