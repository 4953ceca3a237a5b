// Stand-in for the Minecraft server: plays what the plug-in needs of it; see stubs/ in the README.
package stubserver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class StubPlayer implements Player {
    final String name;
    private final StubServer server;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> permissions = new HashSet<>();
    final StubInventory inventory = new StubInventory(36, "Inventory");
    Inventory open;
    Location location = new Location(0, 64, 0);

    StubPlayer(StubServer server, String name, String... permissions) {
        this.server = server;
        this.name = name;
        this.permissions.addAll(Arrays.asList(permissions));
        inventory.setItem(0, new ItemStack(Material.ENDER_PEARL, 16));
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public UUID getUniqueId() {
        return uuid;
    }

    /**
     * Only names given after join count in this stub; Bukkit also grants a permission by op status
     * or its declared default.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public StubInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        open = inventory;
        System.out.println(name + " opens \"" + inventory.getTitle() + "\"");
        ItemStack[] items = ((StubInventory) inventory).items;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                StubItemMeta meta = (StubItemMeta) items[i].getItemMeta();
                System.out.println("  slot " + i + ": " + items[i].getType() + " \"" + meta.displayName + "\" " + String.join(" / ", meta.lore));
            }
        }
        return new InventoryView() {
        };
    }

    /**
     * Only prints here; Bukkit sets the ticks during which the player takes no damage.
     */
    public void setNoDamageTicks(int ticks) {
        System.out.println(name + " is immune to damage for " + ticks + " ticks");
    }

    public boolean teleport(Location location) {
        return teleport(location, PlayerTeleportEvent.TeleportCause.PLUGIN);
    }

    boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) {
        if (server.callEvent(new PlayerTeleportEvent(this, to, cause)).isCancelled()) {
            return false;
        }
        location = to;
        System.out.println(name + " teleported to " + to.getX() + " " + to.getY() + " " + to.getZ());
        return true;
    }

    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent component) {
                System.out.println("[" + name + (position == ChatMessageType.ACTION_BAR ? " action bar] " : "] ") + component.toPlainText());
            }
        };
    }
}
