// Stand-in for the Minecraft server: plays what the plug-in needs of it; see stubs/ in the README.
package stubserver;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StubInventory implements PlayerInventory {
    final ItemStack[] items;
    private final String title;

    public StubInventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** Adds each item to a stack of its material, else to the first empty slot; answers what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < added.length; i++) {
            int slot = find(added[i].getType());
            if (slot < 0) {
                slot = find(null);
            }
            if (slot < 0) {
                left.put(i, added[i]);
            } else if (items[slot] == null) {
                items[slot] = added[i];
            } else {
                // No stack limit here; Bukkit caps each stack at the material's maximum, 16 for
                // ender pearls.
                items[slot].setAmount(items[slot].getAmount() + added[i].getAmount());
            }
        }
        return left;
    }

    public String getTitle() {
        return title;
    }

    int find(Material type) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null ? type == null : items[i].getType() == type) {
                return i;
            }
        }
        return -1;
    }

    int count(Material type) {
        int count = 0;
        for (ItemStack item : items) {
            count += item != null && item.getType() == type ? item.getAmount() : 0;
        }
        return count;
    }
}
