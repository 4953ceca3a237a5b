/*
 * Enforces a per-player ender pearl cooldown. Each accepted throw stores the current time in
 * milliseconds under the player's UUID in a static map. A throw within Cooldown seconds of that
 * stored time is cancelled, one pearl is given back, and the configured chat and action bar
 * messages are sent with {seconds} filled in. Accepted throws also schedule the optional
 * end-of-cooldown message. The other handlers lock the Configurations menu, cancel endermite
 * spawns when enabled, and redo pearl teleports with a window of no-damage ticks.
 */
package me.prilebex.pearlcooldown.events;

import java.util.HashMap;
import java.util.UUID;

import me.prilebex.pearlcooldown.PearlCooldown;
import me.prilebex.pearlcooldown.mics.ActionBar;

import org.bukkit.Bukkit;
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
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PearlEvents implements Listener {

    private static Plugin plugin = PearlCooldown.getPlugin(PearlCooldown.class);
    /**
     * Static, so the timestamps are shared by all instances of the listener. A key's value is
     * overwritten only by an accepted throw, never by a refused one.
     */
    private static HashMap<UUID, Long> pearlCooldown = new HashMap<UUID, Long>();
    boolean isTeleporting = false;

    public static void countdown(Player player) {
        if (plugin.getConfig().getString("CooldownEndMessage").equalsIgnoreCase("")) {
            return;
        }
        new BukkitRunnable() {
            // The cooldown and message are captured when the task is created, so config changes do
            // not affect a countdown already running. A Cooldown of 0 or less still waits one
            // 20-tick period before the message.
            int cooldown = plugin.getConfig().getInt("Cooldown");
            String message = plugin.getConfig().getString("CooldownEndMessage");
            public void run() {
                // Runs every 20 ticks starting 20 ticks after the throw, so with Cooldown 5 the
                // message fires on the fifth run, when the cooldown is over.
                cooldown--;
                if (cooldown <= 0) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                    cancel();
                }
            }
        }.runTaskTimer(Bukkit.getPluginManager().getPlugin("PearlCooldown"), 20L, 20L);
    }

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
        // Bypass holders are never recorded in the map, so they also get no end-of-cooldown
        // message.
        if (player.hasPermission("PearlCooldown.Bypass")) {
            return;
        }
        if (pearlCooldown.containsKey(player.getUniqueId())) {

            // remaining seconds of the cooldown
            long secondsLeft = (pearlCooldown.get(player.getUniqueId()) / 1000) + pearlCooldownTime - System.currentTimeMillis() / 1000;

            // For example, a stored time of 10500 ms, Cooldown 5 and a current time of 12900 ms
            // give 10 + 5 - 12 = 3. Both times are truncated to whole seconds before subtracting,
            // so the cooldown ends on a second boundary rather than exactly Cooldown seconds after
            // the throw.
            if (secondsLeft > 0) {

                // adds the thrown pearl back to your inventory then cancels
                player.getInventory().addItem(enderPearl);
                event.setCancelled(true);

                // sends a chat message that is configurable in config.yml
                if (!chatMessage.equalsIgnoreCase("")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', chatMessage.replace("{seconds}", Long.toString(secondsLeft))));
                }

                // sends an action bar message that is configurable in config.yml
                if (!actionBarMessage.equalsIgnoreCase("")) {
                    ActionBar actionBar = new ActionBar(ChatColor.translateAlternateColorCodes('&', actionBarMessage.replace("{seconds}", Long.toString(secondsLeft))));
                    actionBar.sendToPlayer(player);
                }

            } else {

                // The previous cooldown has run out, so this throw is accepted and restarts the
                // timer just as a first throw does.
                pearlCooldown.put(player.getUniqueId(), System.currentTimeMillis());
                countdown(player);

            }
        } else {

            pearlCooldown.put(player.getUniqueId(), System.currentTimeMillis());
            countdown(player);

        }
    }

    @EventHandler
    public static void configurationsInventory(InventoryClickEvent event) {
        // Cancelling every click in the menu that Configurations opens keeps its display items
        // from being taken or moved.
        if (event.getInventory().getTitle().equalsIgnoreCase("Configurations")) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public static void endermitesRemoval(EntitySpawnEvent event) {
        boolean isToggled = plugin.getConfig().getBoolean("EndermitesRemoval");
        if (!isToggled) {
            return;
        }
        if (event.getEntity() instanceof Endermite) {
            event.setCancelled(true);
            System.out.println("Endermite has been spawned and despawned.");
        }
    }

    @EventHandler
    public static void cancellingDamage(PlayerTeleportEvent event) {
        if (!plugin.getConfig().getBoolean("CancelPearlDamage")) {
            return;
        }
        int ticks = plugin.getConfig().getInt("DamageIgnoranceInterval");
        Player player = event.getPlayer();
        // The follow-up teleport call raises its own PlayerTeleportEvent with a different cause,
        // so it does not re-enter this branch. No-damage ticks are set first so they already apply
        // when the player arrives, and the original pearl teleport is cancelled.
        if (event.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
            player.setNoDamageTicks(ticks);
            player.teleport(event.getTo());
            event.setCancelled(true);
        }
    }
}
