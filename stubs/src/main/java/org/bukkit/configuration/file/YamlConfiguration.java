// Stand-in for the Bukkit API: settings read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> values) {
        super(values);
    }

    // Empty when the file can't be read
    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> values = null;
        try (InputStream in = new FileInputStream(file)) {
            values = new Yaml().load(in);
        } catch (IOException e) {
            System.out.println("Cannot load " + file + ": " + e);
        }
        return new YamlConfiguration(values == null ? new LinkedHashMap<>() : values);
    }
}
