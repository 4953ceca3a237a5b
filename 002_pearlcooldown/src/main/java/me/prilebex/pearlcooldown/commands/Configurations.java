/*
 * Builds a one-row menu for the player who runs the command, showing the current pearl cooldown,
 * chat message and action bar message from the plugin config, plus a tips item. Values are read
 * from the config each time the command runs. Its title "Configurations" is also the text the
 * click listener in PearlEvents matches to cancel clicks, so the two strings must stay equal for
 * the menu to stay read-only.
 */
package me.prilebex.pearlcooldown.commands;

import java.util.Arrays;
import java.util.List;

import me.prilebex.pearlcooldown.PearlCooldown;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class Configurations implements CommandExecutor {
    Plugin plugin = PearlCooldown.getPlugin(PearlCooldown.class);

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Senders that are not players, such as the console, get no menu. Returning true stops
        // Bukkit from printing the command's usage message.
        if (!(commandSender instanceof Player)) {
            return true;
        }

        Player player = (Player) commandSender;

        // Nine slots make a single row. The player is set as the holder, and the title is what
        // marks this inventory for the click listener.
        Inventory inventory = Bukkit.createInventory(player, 9, "Configurations");

        int pearlCooldown = plugin.getConfig().getInt("Cooldown");
        String chatMessage = plugin.getConfig().getString("ChatMessage");
        String actionBarMessage = plugin.getConfig().getString("ActionBarMessage");

        ItemStack enderPearl = new ItemStack(Material.ENDER_PEARL, 1);
        ItemStack paper = new ItemStack(Material.PAPER, 1);
        ItemStack book = new ItemStack(Material.BOOK, 1);
        ItemStack tips = new ItemStack(Material.BOOK_AND_QUILL, 1);

        ItemMeta enderPearlMeta = enderPearl.getItemMeta();
        enderPearlMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&aCooldown"));
        // The cooldown is shown as whole seconds, the same unit PearlEvents adds to the last throw
        // time.
        List<String> enderPearlLore = Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&7Current pearl cooldown has been"),
                ChatColor.translateAlternateColorCodes('&', "&7set to &a" + pearlCooldown + " &7seconds."));
        enderPearlMeta.setLore(enderPearlLore);
        enderPearl.setItemMeta(enderPearlMeta);

        ItemMeta paperMeta = paper.getItemMeta();
        paperMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&aChat message"));
        List<String> paperLore;
        // A configured chat message is shown with its colour codes translated. Otherwise the lore
        // reports it as toggled off, which is the case where PearlEvents sends no chat message.
        if (!chatMessage.equalsIgnoreCase("")) {
            paperLore = Arrays.asList(ChatColor.translateAlternateColorCodes('&',"&7Current chat message has been set to: "),
                    ChatColor.translateAlternateColorCodes('&',"&f" + chatMessage));
        }
        else {
            paperLore = Arrays.asList(ChatColor.translateAlternateColorCodes('&',"&7Chat message has been toggled off."));
        }
        paperMeta.setLore(paperLore);
        paper.setItemMeta(paperMeta);

        ItemMeta bookMeta = book.getItemMeta();
        bookMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&aAction bar message"));
        List<String> bookLore;
        // Follows the same rule as the chat message, but for the action bar text that PearlEvents
        // sends through ActionBar.
        if (!actionBarMessage.equalsIgnoreCase("")) {
            bookLore = Arrays.asList(ChatColor.translateAlternateColorCodes('&',"&7Current Action bar message has been set to: "),
                    ChatColor.translateAlternateColorCodes('&',"&f" + actionBarMessage));

        }
        else {
            bookLore = Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&7Action bar has been toggled off."));
        }
        bookMeta.setLore(bookLore);
        book.setItemMeta(bookMeta);

        ItemMeta tipsMeta = tips.getItemMeta();
        tipsMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&aTips"));
        // The lone "&a" entry shows as an empty line and spaces the lore into two blocks.
        List<String> tipsLore = Arrays.asList(ChatColor.translateAlternateColorCodes('&',"&7All configurations can be configured in config.yml:"),
                ChatColor.translateAlternateColorCodes('&',"&7&oServer folder -> plugins -> PearlCooldown"),
                ChatColor.translateAlternateColorCodes('&',"&a"),
                ChatColor.translateAlternateColorCodes('&',"&7Use &a{seconds} &7in Chat or Action bar messages"),
                ChatColor.translateAlternateColorCodes('&',"&7to obtain remaining seconds."));
        tipsMeta.setLore(tipsLore);
        tips.setItemMeta(tipsMeta);

        // Slots 0 to 2 hold the three settings. Slot 8, the last in the row, holds the tips, and
        // slots 3 to 7 stay empty.
        inventory.setItem(0, enderPearl);
        inventory.setItem(1, paper);
        inventory.setItem(2, book);
        inventory.setItem(8, tips);

        player.openInventory(inventory);

        return true;
    }
}
