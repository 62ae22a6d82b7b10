// Stand-in for the Bukkit API (see README): only what its callers use.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /**
     * Hands the event to every registered handler method that takes its type, in order of
     * registration. A handler's exception is reported and does not stop the others.
     */
    public void callEvent(Event event) {
        listeners.forEach((listener, plugin) -> {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        System.out.println("[error] Could not pass " + event.getClass().getSimpleName() + " to " + plugin.getName() + ":");
                        (e.getCause() == null ? e : e.getCause()).printStackTrace(System.out);
                    }
                }
            }
        });
    }
}
