// Stand-in for the Bukkit 1.12 API; see stubs/ in the README.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    /** Reads the YAML of the file, and of the bundled defaults for the keys the file lacks; either may be null. */
    public FileConfiguration(InputStream file, InputStream bundled) {
        values = read(file);
        defaults = read(bundled);
    }

    private static Map<String, Object> read(InputStream in) {
        Map<String, Object> map = in == null ? null : new Yaml().load(in);
        return map == null ? new HashMap<>() : map;
    }

    private Object get(String path) {
        // Flat keys: dotted paths are not split into sections, unlike Bukkit.
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** Sets the value in memory; null removes it, so the bundled default shows again. */
    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }
}
