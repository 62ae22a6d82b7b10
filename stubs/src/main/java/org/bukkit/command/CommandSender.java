// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
