// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	// A file that can't be read or parsed gives an empty configuration, after a line on stderr.
	public static YamlConfiguration loadConfiguration(File file) {
		Map<String, Object> map = null;
		try {
			map = new Yaml().load(Files.readString(file.toPath()));
		} catch (Exception e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
		return new YamlConfiguration(map == null ? new LinkedHashMap<String, Object>() : map);
	}

}
