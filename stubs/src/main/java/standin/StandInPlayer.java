// Stand-in server (see README): a player, standing at spawn, whose messages and sounds are printed.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.scoreboard.Scoreboard;

public class StandInPlayer implements Player {
    public final List<String> messages = new ArrayList<>();
    private final StandInServer server;
    private final String name;
    private final Inventory inventory = new Inventory(null, InventoryType.PLAYER, 36, "Inventory");
    private final InventoryView noMenu = new InventoryView(new Inventory(null, InventoryType.CRAFTING, 5, "Crafting"), inventory, this);
    private InventoryView view = noMenu;
    /**
     * Null until set, whereas a Bukkit player starts on the server's main scoreboard.
     */
    private Scoreboard scoreboard;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The same for the same name, as on a server in offline mode.
     */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean isOp() {
        // Fixed at false; on Bukkit it follows the server's op list.
        return false;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    @Override
    public Location getLocation() {
        return new Location(0, 64, 0);
    }

    @Override
    public World getWorld() {
        return server.world;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    @Override
    public InventoryView openInventory(Inventory menu) {
        closeInventory();
        // Nothing can cancel this open; in Bukkit a cancelled InventoryOpenEvent leaves the menu
        // shut and openInventory returns null.
        server.getPluginManager().callEvent(new InventoryOpenEvent(this, menu));
        view = new InventoryView(menu, inventory, this);
        return view;
    }

    @Override
    public void closeInventory() {
        if (view != noMenu) {
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, view.getTopInventory()));
            view = noMenu;
        }
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[sound] " + name + " hears " + sound);
    }

    @Override
    public int getTotalExperience() {
        return 0;
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }
}
