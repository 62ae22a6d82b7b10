// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING, ENTITY_ENDER_PEARL_THROW, ENTITY_EXPERIENCE_ORB_PICKUP
}
