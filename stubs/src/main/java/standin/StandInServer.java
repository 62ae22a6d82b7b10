// Stand-in server (see README): a plain host for plug-ins written against the Bukkit API stand-in.
// It loads them by their plugin.yml, hands them players, commands, clicks and pickups, and prints
// what players would see. It is no game server: there is no world to walk in.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInServer implements Server {
    public final StandInWorld world = new StandInWorld();
    public final Console console = new Console();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();

    /**
     * Starts a server in the working folder. Writes bStats' opt-out when its config is missing.
     */
    public StandInServer() throws IOException {
        Bukkit.setServer(this);
        Path bStatsConfig = Path.of("plugins", "bStats", "config.yml");
        if (!Files.exists(bStatsConfig)) {
            Files.createDirectories(bStatsConfig.getParent());
            Files.writeString(bStatsConfig, "enabled: false\n");
        }
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /**
     * Runs each task at once.
     */
    @Override
    public BukkitScheduler getScheduler() {
        return (plugin, task) -> {
            task.run();
            return new BukkitTask() { };
        };
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Creates the plug-in's main class from the loader and binds the commands its plugin.yml names.
     */
    public JavaPlugin load(ClassLoader loader, PluginDescriptionFile description) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description);
        description.getCommands().keySet().forEach(name -> commands.put(name, new PluginCommand(name)));
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    public void loadVault() throws ReflectiveOperationException {
        load(StandInVault.class.getClassLoader(), new PluginDescriptionFile("Vault", "1.0", StandInVault.class.getName()));
    }

    /**
     * Enables the loaded plug-ins, each after the loaded plug-ins it soft-depends on.
     */
    public void enablePlugins() {
        List<Plugin> plugins = new ArrayList<>(Arrays.asList(pluginManager.getPlugins()));
        plugins.sort(Comparator.comparingLong(plugin -> plugin.getDescription().getSoftDepend().stream().filter(name -> pluginManager.getPlugin(name) != null).count()));
        for (Plugin plugin : plugins) {
            try {
                ((JavaPlugin) plugin).setEnabled(true);
            } catch (RuntimeException e) {
                System.out.println("[error] Error occurred while enabling " + plugin.getName() + ":");
                e.printStackTrace(System.out);
            }
        }
    }

    /**
     * Disables the plug-ins in reverse order.
     */
    public void disablePlugins() {
        Plugin[] plugins = pluginManager.getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) {
            ((JavaPlugin) plugins[i]).setEnabled(false);
        }
    }

    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(this, name);
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public StandInPlayer getPlayer(String name) {
        return Objects.requireNonNull(players.get(name), "no player named " + name);
    }

    public void quit(StandInPlayer player) {
        player.closeInventory();
        players.remove(player.getName());
        pluginManager.callEvent(new PlayerQuitEvent(player));
    }

    /**
     * Runs a command line without its '/', as the sender typed it.
     */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
            e.printStackTrace(System.out);
        }
    }
}
