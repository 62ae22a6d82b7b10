package com.dranorex.vanillashops;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.plugin.PluginDescriptionFile;
import standin.StandInServer;

/**
 * Starts the stand-in server in the test working folder with VanillaShops loaded from its
 * plugin.yml, as a server owner's server would.
 */
final class TestServer {
    private TestServer() {
    }

    /**
     * Starts with a new plugins/VanillaShops folder.
     */
    static StandInServer start(boolean vault) throws Exception {
        Path folder = Path.of("plugins", "VanillaShops");
        if (Files.exists(folder)) {
            try (Stream<Path> files = Files.walk(folder)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        return restart(vault);
    }

    /**
     * Starts on the files that are there, with the plug-in's static state as in a new JVM and the
     * named players online before the plug-ins are enabled.
     */
    static StandInServer restart(boolean vault, String... online) throws Exception {
        VanillaShops.money.clear();
        VanillaShops.previousinv.clear();
        VanillaShops.materialtoprice.clear();
        StandInServer server = new StandInServer();
        for (String name : online) {
            server.join(name);
        }
        if (vault) {
            server.loadVault();
        }
        ClassLoader loader = TestServer.class.getClassLoader();
        server.load(loader, new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")));
        server.enablePlugins();
        return server;
    }
}
