// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityPickupItemEvent extends Event {
    private final Player entity;
    private final Item item;

    public EntityPickupItemEvent(Player entity, Item item) {
        this.entity = entity;
        this.item = item;
    }

    public Player getEntity() {
        return entity;
    }

    public Item getItem() {
        return item;
    }
}
