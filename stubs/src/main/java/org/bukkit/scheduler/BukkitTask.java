// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.scheduler;

public interface BukkitTask {
}
