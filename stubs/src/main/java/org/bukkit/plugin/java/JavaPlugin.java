// Stand-in for the Bukkit 1.12 API; see stubs/ in the README.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import stubserver.StubServer;

public abstract class JavaPlugin implements Plugin {
    private StubServer server;
    private File configFile;
    private FileConfiguration config;

    /** Called by the stand-in server between creating the plug-in and enabling it. */
    public void init(StubServer server, File dataFolder) {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
    }

    /**
     * With no plug-in of that class this stub gives null; Bukkit throws instead.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return ((StubServer) Bukkit.getServer()).getPlugin(clazz);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream file = configFile.exists() ? new FileInputStream(configFile) : null;
                 InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
                config = new FileConfiguration(file, bundled);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            configFile.getParentFile().mkdirs();
            Files.copy(bundled, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return server.getCommand(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
