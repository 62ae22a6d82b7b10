// Stand-in server (see README): the one world, which prints and keeps what is dropped in it.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    public final List<ItemStack> dropped = new ArrayList<>();

    @Override
    public Item dropItem(Location location, ItemStack item) {
        dropped.add(item);
        System.out.println("[drop] " + item + " at " + location);
        return new Item(item);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[sound] " + sound + " at " + location);
    }
}
