// Stand-in for the Bukkit 1.12 API; see stubs/ in the README.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    String getTitle();
}
