// Stand-in for the Bukkit 1.12 API; see stubs/ in the README.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import stubserver.StubServer;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    /**
     * A second scheduling is not refused here; Bukkit throws.
     */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return ((StubServer) Bukkit.getServer()).schedule(this, delay, period);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
