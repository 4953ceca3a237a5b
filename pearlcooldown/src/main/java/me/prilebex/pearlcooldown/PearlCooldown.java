/*
 * Starts the plugin: it writes the default config.yml if none exists, registers the pearl and menu
 * listener, and sets the configurations command to open the menu.
 */
package me.prilebex.pearlcooldown;

import me.prilebex.pearlcooldown.commands.Configurations;
import me.prilebex.pearlcooldown.events.PearlEvents;

import org.bukkit.plugin.java.JavaPlugin;

public class PearlCooldown extends JavaPlugin {

    @Override
    public void onEnable() {
        getConfig().options().copyDefaults();
        saveDefaultConfig();
        // A single PearlEvents instance is registered. Its handlers are static and share one
        // cooldown map.
        getServer().getPluginManager().registerEvents(new PearlEvents(), this);
        getCommand("configurations").setExecutor(new Configurations());
        getServer().getConsoleSender().sendMessage("[PearlCooldown] Plugin has been started.");
    }

    @Override
    public void onDisable() {
        getServer().getConsoleSender().sendMessage("[PearlCooldown] Plugin has been stopped.");
    }
}
