// Stand-in for the Bukkit 1.12 API; see stubs/ in the README.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private boolean copyDefaults;

    /**
     * No setter, so always false; Bukkit's can be set.
     */
    public boolean copyDefaults() {
        return copyDefaults;
    }
}
