// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    boolean isEnabled();
}
