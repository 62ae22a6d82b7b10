// Stand-in server (see README): a plain host for plug-ins written against the Bukkit API stand-in.
// It loads them by their plugin.yml, hands them players, commands, clicks and pickups, and prints
// what players would see. It is no game server: there is no world to walk in.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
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
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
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
            // Runs before runTask returns; Bukkit's runTask queues it for the next server tick.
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
        // Bound at load, by name only; Bukkit binds at enable and adds plugin.yml aliases.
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
        // Bukkit follows the soft-dependency graph; here the key only counts loaded
        // soft-dependencies, so if A soft-depends on B and B on C, A and B both count 1 and keep
        // load order.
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
        // An exception in one onDisable stops the loop; Bukkit logs it, goes on, and unregisters
        // the plug-in's listeners.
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

    /**
     * What tab completion offers for the last argument of a command line without its '/'; with no
     * argument, for an empty first one.
     */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        // split drops trailing empties, so "cmd a " completes "a" where Bukkit offers a new empty
        // argument; a bare "cmd" counts as "cmd ".
        String[] args = words.length == 1 ? new String[] {""} : Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0].toLowerCase());
        List<String> offers = command == null ? null : command.tabComplete(sender, words[0], args);
        return offers == null ? List.of() : offers;
    }

    /**
     * Clicks a slot of what the player sees: the open menu's slots first, then the 36 of the
     * player's inventory. A click that no listener cancels takes the stack out of its slot.
     */
    public void click(StandInPlayer player, int slot, ClickType click) {
        InventoryView view = player.getOpenInventory();
        int menuSize = view.getTopInventory().getSize();
        // Numbers run on into the player's inventory: with a 27-slot menu, 27 is inventory slot 0,
        // but Bukkit raw slot 27 is slot 9, the hotbar coming last.
        Inventory clicked = slot < 0 || slot >= menuSize + 36 ? null : slot < menuSize ? view.getTopInventory() : view.getBottomInventory();
        InventoryClickEvent event = new InventoryClickEvent(view, clicked, slot < menuSize ? slot : slot - menuSize, click);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && event.getCurrentItem() != null) {
            System.out.println(player.getName() + " takes " + event.getCurrentItem() + " onto the cursor");
            // getCurrentItem hands out the stored stack, so amount 0 empties the slot on its next
            // read; no cursor is kept.
            event.getCurrentItem().setAmount(0);
        }
    }

    public void pickup(StandInPlayer player, ItemStack stack) {
        Item item = new Item(stack);
        pluginManager.callEvent(new EntityPickupItemEvent(player, item));
        // Listeners can only change the stack in place; Bukkit's pickup event can be cancelled to
        // leave the item lying.
        player.getInventory().addItem(item.getItemStack());
    }

    /**
     * The title and lines of the player's sidebar, top first; empty when none is shown.
     */
    public List<String> sidebar(Player player) {
        List<String> lines = new ArrayList<>();
        Objective sidebar = player.getScoreboard() == null ? null : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            lines.add(sidebar.getDisplayName());
            // Takes every entry on the board, those without a sidebar score at 0, by falling
            // score, ties in entry order; the game shows only the sidebar objective's scores.
            sidebar.getScoreboard().getEntries().stream().sorted(Comparator.comparingInt(entry -> -sidebar.getScore(entry).getScore())).forEach(lines::add);
        }
        return lines;
    }

    /**
     * Prints the open menu, the player's inventory and sidebar, each stack after its slot number.
     */
    public void show(StandInPlayer player) {
        Inventory menu = player.getOpenInventory().getTopInventory();
        System.out.println(menu.getType() == InventoryType.CRAFTING ? player.getName() + " has no menu open" : "Menu \"" + menu.getTitle() + "\":");
        ItemStack[] slots = menu.getContents();
        for (int i = 0; i < slots.length + 36; i++) {
            ItemStack stack = i < slots.length ? slots[i] : player.getInventory().getItem(i - slots.length);
            if (i == slots.length) {
                System.out.println("Inventory:");
            }
            if (stack != null) {
                System.out.println("  " + i + ": " + stack);
            }
        }
        System.out.println("Sidebar: " + sidebar(player));
    }

    /**
     * Runs one console line; see the README for the verbs.
     */
    void run(String line) {
        String[] words = line.split(" +");
        if (words[0].startsWith("/")) {
            dispatch(console, line.substring(1));
            return;
        }
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "tab" -> System.out.println(tabComplete(getPlayer(words[1]), line.split(" +", 3)[2]));
            case "click" -> click(getPlayer(words[1]), Integer.parseInt(words[2]), words.length > 3 ? ClickType.valueOf(words[3].toUpperCase()) : ClickType.LEFT);
            case "give" -> getPlayer(words[1]).getInventory().addItem(stack(words));
            case "pickup" -> pickup(getPlayer(words[1]), stack(words));
            case "close" -> getPlayer(words[1]).closeInventory();
            case "show" -> show(getPlayer(words[1]));
            case "quit" -> quit(getPlayer(words[1]));
            default -> {
                if (words.length < 2 || !words[1].startsWith("/")) {
                    throw new IllegalArgumentException("unknown line; see the README for the verbs");
                }
                dispatch(getPlayer(words[0]), line.split(" +", 2)[1].substring(1));
            }
        }
    }

    private static ItemStack stack(String[] words) {
        Material material = Objects.requireNonNull(Material.getMaterial(words[2].toUpperCase()), "no material " + words[2]);
        return new ItemStack(material, words.length > 3 ? Integer.parseInt(words[3]) : 1);
    }

    /**
     * Loads plugins/*.jar (with --vault, the stand-in Vault first), enables them, then reads
     * console lines until stop or the end of input, and disables them.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        if (Arrays.asList(args).contains("--vault")) {
            server.loadVault();
        }
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : Objects.requireNonNull(jars)) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
            try (InputStream in = loader.findResource("plugin.yml").openStream()) {
                server.load(loader, new PluginDescriptionFile(in));
            }
        }
        server.enablePlugins();
        System.out.println("Ready; type stop to end.");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null && !line.trim().equals("stop")) {
            try {
                if (!line.isBlank()) {
                    server.run(line.trim());
                }
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
        server.disablePlugins();
    }
}
