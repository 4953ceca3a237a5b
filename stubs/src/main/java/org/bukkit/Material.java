// Stand-in for the Bukkit 1.12 API; see stubs/ in the README.
package org.bukkit;

public enum Material {
    /**
     * Only these eight, unlike Bukkit's full list.
     */
    ENDER_PEARL, PAPER, BOOK, MONSTER_EGG, BONE, BOOK_AND_QUILL, WATCH, BARRIER
}
