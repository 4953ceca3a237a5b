/*
 * Enforces a per-player ender pearl cooldown, keeps the configurations menu from being clicked,
 * and can block endermite spawns. The static map stores each player's UUID with the time in
 * milliseconds of their last allowed throw. On every pearl launch, pearlThrow reads that entry and
 * either cancels the throw or stores a new time. The cooldown and message texts are read from the
 * config on each event.
 */
package me.prilebex.pearlcooldown.events;

import java.util.HashMap;
import java.util.UUID;

import me.prilebex.pearlcooldown.PearlCooldown;
import me.prilebex.pearlcooldown.mics.ActionBar;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class PearlEvents implements Listener {
    private static Plugin plugin = PearlCooldown.getPlugin(PearlCooldown.class);

    /**
     * All handler calls share this map. An entry is written only when a throw is allowed.
     */
    private static HashMap<UUID, Long> pearlCooldown = new HashMap<>();

    @EventHandler
    public static void pearlThrow(ProjectileLaunchEvent event) {
        int pearlCooldownTime = plugin.getConfig().getInt("Cooldown");
        String chatMessage = plugin.getConfig().getString("ChatMessage");
        String actionBarMessage = plugin.getConfig().getString("ActionBarMessage");
        ItemStack enderPearl = new ItemStack(Material.ENDER_PEARL, 1);

        if (!(event.getEntity() instanceof EnderPearl)) {
            return;
        }

        if (!(event.getEntity().getShooter() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getEntity().getShooter();

        if (player.hasPermission("PearlCooldown.Bypass")) {
            return;
        }

        if (pearlCooldown.containsKey(player.getUniqueId())) {
            // Both times are truncated to whole seconds before subtracting. A last throw at 10,500
            // ms, a cooldown of 15 and a current time of 20,900 ms give 10 + 15 - 20 = 5 seconds
            // left.
            long secondsLeft = ((pearlCooldown.get(player.getUniqueId()) / 1000) + pearlCooldownTime) - (System.currentTimeMillis() / 1000);
            if (secondsLeft > 0) {
                // Give the pearl back since the throw is cancelled
                player.getInventory().addItem(enderPearl);
                // The stored time is left as it was, so blocked throws do not restart the
                // cooldown.
                event.setCancelled(true);
                if (!chatMessage.equalsIgnoreCase("")) {
                    // {seconds} is replaced before colour codes are translated, so the number
                    // takes whatever colour comes before it in the message.
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', chatMessage.replace("{seconds}", Long.toString(secondsLeft))));
                }
                if (!actionBarMessage.equalsIgnoreCase("")) {
                    ActionBar actionBar = new ActionBar(ChatColor.translateAlternateColorCodes('&',actionBarMessage.replace("{seconds}", Long.toString(secondsLeft))));
                    actionBar.sendToPlayer(player);
                }
            }
            else {
                // Once the cooldown has passed, this throw goes ahead and a new cooldown starts
                // from now.
                pearlCooldown.put(player.getUniqueId(), System.currentTimeMillis());
            }
        }
        else {
            pearlCooldown.put(player.getUniqueId(), System.currentTimeMillis());
        }
    }

    @EventHandler
    public static void configurationsInventory(InventoryClickEvent event) {
        // The title match ignores case, so any inventory with this title is locked, not only the
        // menu built by Configurations.
        if (event.getInventory().getTitle().equalsIgnoreCase("Configurations")) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public static void endermitesRemoval(EntitySpawnEvent event) {
        boolean isToggled = plugin.getConfig().getBoolean("EndermitesRemoval");

        // When this setting is on, every endermite spawn is cancelled, whatever caused it.
        if (isToggled) {
            if (event.getEntity() instanceof Endermite) {
                event.setCancelled(true);
                System.out.println("Endermite has been spawned and despawned.");
            }
        }
    }
}
