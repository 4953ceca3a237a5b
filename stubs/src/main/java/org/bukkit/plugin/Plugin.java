// Stand-in for the Bukkit 1.12 API; see stubs/ in the README.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    FileConfiguration getConfig();
}
