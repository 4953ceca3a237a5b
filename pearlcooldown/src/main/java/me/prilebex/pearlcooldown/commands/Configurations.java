/*
 * Builds and opens a read-only nine-slot menu that shows the plugin's current config values as
 * item names and lore, for players with the PearlCooldown.Op permission. Each run reads the config
 * again, so the menu shows the values loaded at that moment. Each display item has its meta
 * fetched, edited and set back, in that order. Players without the permission get the configured
 * missing-permissions message instead, unless it is empty. PearlEvents.configurationsInventory
 * finds this menu by its title and cancels clicks in it, so the title string must stay the same in
 * both places.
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

    /**
     * The plugin handle is looked up once, when the executor is created, and reused to read the
     * config on each command.
     */
    Plugin plugin = PearlCooldown.getPlugin(PearlCooldown.class);

    /**
     * Always returns true, so Bukkit never prints the command's usage text, whether the menu
     * opened, the message was sent or the sender was not a player.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders get no reply at all, since a chest menu can only be
        // opened for a player.
        if (!(sender instanceof Player)) {
            return true;
        }
        Player player = (Player) sender;

        // Read before the permission check because both branches need it: the denied branch sends
        // it and the barrier item displays it.
        String permissionsMessage = plugin.getConfig().getString("MissingPermissionsMessage");
        if (player.hasPermission("PearlCooldown.Op")) {
            // Nine slots make a single row, so 0 to 8 are the only valid slot indices below. The
            // title is also the key the click listener uses to lock this menu.
            Inventory inventory = Bukkit.createInventory(player, 9, "Configurations");

            // Values are only turned into text here and are not validated, so a negative cooldown
            // or interval would be shown just as stored.
            int pearlCooldown = plugin.getConfig().getInt("Cooldown");
            String chatMessage = plugin.getConfig().getString("ChatMessage");
            String actionBarMessage = plugin.getConfig().getString("ActionBarMessage");
            boolean endermitesRemoval = plugin.getConfig().getBoolean("EndermitesRemoval");
            boolean cancelDamage = plugin.getConfig().getBoolean("CancelPearlDamage");
            int damageInterval = plugin.getConfig().getInt("DamageIgnoranceInterval");
            String cdEndMessage = plugin.getConfig().getString("CooldownEndMessage");

            ItemStack enderPearl = new ItemStack(Material.ENDER_PEARL, 1);
            ItemStack paper = new ItemStack(Material.PAPER, 1);
            ItemStack book = new ItemStack(Material.BOOK, 1);
            ItemStack endermiteEgg = new ItemStack(Material.MONSTER_EGG, 1, (short) 67);
            ItemStack bone = new ItemStack(Material.BONE, 1);
            ItemStack tips = new ItemStack(Material.BOOK_AND_QUILL, 1);
            ItemStack clock = new ItemStack(Material.WATCH, 1);
            ItemStack barrier = new ItemStack(Material.BARRIER, 1);

            ItemMeta enderPearlMeta = enderPearl.getItemMeta();
            // Codes written with '&', such as &a and &7, are converted to Minecraft colour codes
            // before being set as the name.
            enderPearlMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&aCooldown"));
            List<String> enderPearlLore = Arrays.asList(
                    ChatColor.translateAlternateColorCodes('&', "&7Current pearl cooldown has been"),
                    ChatColor.translateAlternateColorCodes('&', "&7set to &a" + pearlCooldown + " &7seconds.")
            );
            enderPearlMeta.setLore(enderPearlLore);
            enderPearl.setItemMeta(enderPearlMeta);

            ItemMeta paperMeta = paper.getItemMeta();
            paperMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&aChat message"));
            List<String> paperLore;
            // An empty ChatMessage is the off switch, so the lore reports it as toggled off
            // instead of printing a blank line. equalsIgnoreCase with "" is true only for the
            // empty string.
            if (!chatMessage.equalsIgnoreCase("")) {
                paperLore = Arrays.asList(
                        ChatColor.translateAlternateColorCodes('&', "&7Current chat message has been set to: "),
                        ChatColor.translateAlternateColorCodes('&', "&f" + chatMessage)
                );
            } else {
                paperLore = Arrays.asList(
                        ChatColor.translateAlternateColorCodes('&', "&7Chat message has been toggled off.")
                );
            }
            paperMeta.setLore(paperLore);
            paper.setItemMeta(paperMeta);

            ItemMeta bookMeta = book.getItemMeta();
            bookMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&aAction bar message"));
            List<String> bookLore;
            // The same empty-means-off rule as the chat message, applied to ActionBarMessage.
            if (!actionBarMessage.equalsIgnoreCase("")) {
                bookLore = Arrays.asList(
                        ChatColor.translateAlternateColorCodes('&', "&7Current Action bar message has been set to: "),
                        ChatColor.translateAlternateColorCodes('&', "&f" + actionBarMessage)
                );
            } else {
                bookLore = Arrays.asList(
                        ChatColor.translateAlternateColorCodes('&', "&7Action bar has been toggled off.")
                );
            }
            bookMeta.setLore(bookLore);
            book.setItemMeta(bookMeta);

            ItemMeta endermiteEggMeta = endermiteEgg.getItemMeta();
            endermiteEggMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&aEndermites removal"));
            List<String> endermiteEggLore = Arrays.asList(
                    ChatColor.translateAlternateColorCodes('&', "&7Endermites removal has been"),
                    ChatColor.translateAlternateColorCodes('&', "&7set to &a" + endermitesRemoval + "&7.")
            );
            endermiteEggMeta.setLore(endermiteEggLore);
            endermiteEgg.setItemMeta(endermiteEggMeta);

            ItemMeta boneMeta = bone.getItemMeta();
            boneMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&aCancel pearl damage"));
            // Built first for the enabled case, including DamageIgnoranceInterval in ticks; for
            // example, true and 20 give "set to true, and its interval has been set to 20 ticks."
            List<String> boneLore = Arrays.asList(
                    ChatColor.translateAlternateColorCodes('&', "&7Cancelling pearl damage has been"),
                    ChatColor.translateAlternateColorCodes('&', "&7set to &a" + cancelDamage + "&7, and its interval"),
                    ChatColor.translateAlternateColorCodes('&', "&7has been set to &a" + damageInterval + " &7ticks.")
            );
            // When pearl damage cancelling is off, the interval has no effect, so the lore is
            // replaced with a two-line version that leaves it out.
            if (!cancelDamage) {
                boneLore = Arrays.asList(
                        ChatColor.translateAlternateColorCodes('&', "&7Cancelling pearl damage has been"),
                        ChatColor.translateAlternateColorCodes('&', "&7set to &a" + cancelDamage + "&7.")
                );
            }
            boneMeta.setLore(boneLore);
            bone.setItemMeta(boneMeta);

            ItemMeta clockMeta = clock.getItemMeta();
            clockMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&aCooldown end message"));
            // Starts as the toggled-off text and is overwritten only when CooldownEndMessage is
            // non-empty. This is the reverse order of the paper and book items, with the same
            // outcome.
            List<String> clockLore = Arrays.asList(
                    ChatColor.translateAlternateColorCodes('&', "&7Cooldown end message has been toggled off.")
            );
            if (!cdEndMessage.equalsIgnoreCase("")) {
                clockLore = Arrays.asList(
                        ChatColor.translateAlternateColorCodes('&', "&7Current Cooldown end message has been set to:"),
                        ChatColor.translateAlternateColorCodes('&', "&f" + cdEndMessage)
                );
            }
            clockMeta.setLore(clockLore);
            clock.setItemMeta(clockMeta);

            ItemMeta barrierMeta = barrier.getItemMeta();
            barrierMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&aMissing permissions message"));
            List<String> barrierLore = Arrays.asList(
                    ChatColor.translateAlternateColorCodes('&', "&7Missing permissions message has been toggled off.")
            );
            // Mirrors the denied branch below: an empty MissingPermissionsMessage is both hidden
            // here and never sent.
            if (!permissionsMessage.equalsIgnoreCase("")) {
                barrierLore = Arrays.asList(
                        ChatColor.translateAlternateColorCodes('&', "&7Current Missing permissions message has been set to:"),
                        ChatColor.translateAlternateColorCodes('&', "&f" + permissionsMessage)
                );
            }
            barrierMeta.setLore(barrierLore);
            barrier.setItemMeta(barrierMeta);

            ItemMeta tipsMeta = tips.getItemMeta();
            tipsMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&aTips"));
            // Static help text. The third line holds only a colour code, so it shows as a blank
            // separator. {seconds} is the placeholder that PearlEvents.pearlThrow replaces with
            // the remaining cooldown.
            List<String> tipsLore = Arrays.asList(
                    ChatColor.translateAlternateColorCodes('&', "&7All configurations can be configured in config.yml:"),
                    ChatColor.translateAlternateColorCodes('&', "&7&oServer folder -> plugins -> PearlCooldown"),
                    ChatColor.translateAlternateColorCodes('&', "&a"),
                    ChatColor.translateAlternateColorCodes('&', "&7Use &a{seconds} &7in Chat or Action bar messages"),
                    ChatColor.translateAlternateColorCodes('&', "&7to obtain remaining seconds.")
            );
            tipsMeta.setLore(tipsLore);
            tips.setItemMeta(tipsMeta);

            // Slot 7 is left empty, so the tips book sits apart in the far-right slot 8.
            inventory.setItem(0, enderPearl);
            inventory.setItem(1, paper);
            inventory.setItem(2, book);
            inventory.setItem(3, clock);
            inventory.setItem(4, barrier);
            inventory.setItem(5, endermiteEgg);
            inventory.setItem(6, bone);
            inventory.setItem(8, tips);
            player.openInventory(inventory);

        } else {

            // sends the missing permissions message unless it is empty
            if (!permissionsMessage.equalsIgnoreCase("")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', permissionsMessage));
            }

        }
        return true;
    }
}
