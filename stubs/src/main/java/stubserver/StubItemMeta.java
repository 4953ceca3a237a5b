// Stand-in for the Minecraft server: plays what the plug-in needs of it; see stubs/ in the README.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

public class StubItemMeta implements ItemMeta {
    String displayName;
    List<String> lore = new ArrayList<>();

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
