// Stand-in for the Bukkit 1.12 API; see stubs/ in the README.
package org.bukkit.event;

public interface Listener {
}
