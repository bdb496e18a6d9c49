// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class ConfigurationSection {

	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	// Only the keys directly in this section; nothing here asks for deep keys.
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(map.keySet());
	}

	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) {
					return;
				}
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		// A Location becomes a plain world/x/y/z map at once, dropping yaw and pitch, whereas
		// Bukkit keeps the object and serializes it on save.
		if (value instanceof Location) {
			Location location = (Location) value;
			Map<String, Object> saved = new LinkedHashMap<String, Object>();
			saved.put("world", location.getWorld().getName());
			saved.put("x", location.getX());
			saved.put("y", location.getY());
			saved.put("z", location.getZ());
			value = saved;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(String path, long def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : def;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public Location getLocation(String path) {
		Object value = get(path);
		if (!(value instanceof Map)) {
			return null;
		}
		Map<?, ?> saved = (Map<?, ?>) value;
		return new Location(Bukkit.getServer().getWorld((String) saved.get("world")), ((Number) saved.get("x")).doubleValue(),
				((Number) saved.get("y")).doubleValue(), ((Number) saved.get("z")).doubleValue());
	}

}
