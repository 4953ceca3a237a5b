package me.prilebex.pearlcooldown.mics;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * A text, already coloured, shown in a player's action bar.
 */
public class ActionBar {

    private String text;

    public ActionBar(String text) {
        this.text = text;
    }

    /**
     * The text is sent as given, so colour codes must already be translated to §.
     */
    public void sendToPlayer(Player player) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(text));
    }
}
