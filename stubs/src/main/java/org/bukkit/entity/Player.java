// Stand-in for the Bukkit 1.12 API; see stubs/ in the README.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;

public interface Player extends Entity, CommandSender, InventoryHolder, ProjectileSource {
    UUID getUniqueId();

    boolean hasPermission(String name);

    PlayerInventory getInventory();

    InventoryView openInventory(Inventory inventory);

    void setNoDamageTicks(int ticks);

    boolean teleport(Location location);

    Spigot spigot();

    class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent component) {
            // Throws here, unlike Spigot, which shows the message.
            throw new UnsupportedOperationException();
        }
    }
}
