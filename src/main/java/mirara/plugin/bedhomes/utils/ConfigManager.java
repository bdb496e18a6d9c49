/*
 * Manages the plugin's data on disk: the main config.yml, with per-group cooldowns and the message
 * prefix, and one YAML file per player holding beds and last-use times. Player files are read from
 * disk on every get and written whole on every save, so callers load, change and save with nothing
 * cached. Cooldowns sit in a map from group to seconds and are picked by permission.
 */
package mirara.plugin.bedhomes.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

	private final JavaPlugin plugin;
	/**
	 * Maps a group name to its cooldown in seconds; "default" is present after every load.
	 */
	private final HashMap<String, Integer> cooldowns = new HashMap<String, Integer>();
	/**
	 * Static, so a prefix read from config stays in effect across reloads and instances.
	 */
	private static String prefix = "§b[§6Bed§eHomes§b] §r";

	public ConfigManager(JavaPlugin plugin) {
		this.plugin = plugin;
		loadMainConfig(Bukkit.getConsoleSender());
	}

	public void loadMainConfig(CommandSender s) {
		cooldowns.clear();
		// Set before the file is read, so every failure path below still leaves a usable default;
		// a "default" group in the file overrides it.
		cooldowns.put("default", 600);
		File file = new File(plugin.getDataFolder() + File.separator + "config.yml");
		if (!file.exists()) {
			// Copies the bundled config.yml into the data folder; replacing only happens when no
			// file exists.
			plugin.saveResource("config.yml", true);
			file = new File(plugin.getDataFolder() + File.separator + "config.yml");
		}
		if (!file.exists()) {
			s.sendMessage(prefix + "§cConfig not found");
			return;
		}
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if (!cfg.contains("cooldowns")) {
			s.sendMessage(prefix + "§cConfig is broken");
			return;
		}
		ConfigurationSection section = cfg.getConfigurationSection("cooldowns");
		if (section == null || section.getKeys(false).isEmpty()) {
			s.sendMessage(prefix + "§cConfig is broken");
			return;
		}
		for (String group : section.getKeys(false)) {
			// A value that is not a number reads as 0 through getInt.
			cooldowns.put(group, cfg.getInt("cooldowns." + group));
		}
		if (cfg.contains("prefix")) {
			prefix = ChatColor.translateAlternateColorCodes('&', cfg.getString("prefix"));
		}
		s.sendMessage(prefix + "§aConfig loaded");
	}

	public FileConfiguration getPlayerConfig(Player player) {
		// Files are grouped by the lowercased first letter of the name, so Steve maps to
		// users/s/steve.yml. A missing file is created empty, so loading yields an empty config.
		File playerFile = new File(plugin.getDataFolder() + "/users/"
				+ player.getName().substring(0, 1).toLowerCase() + "/"
				+ player.getName().toLowerCase() + ".yml");
		if (!playerFile.exists()) {
			try {
				playerFile.getParentFile().mkdirs();
				playerFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return YamlConfiguration.loadConfiguration(playerFile);
	}

	public void savePlayerConfig(Player player, FileConfiguration config) {
		File playerFile = new File(plugin.getDataFolder() + "/users/"
				+ player.getName().substring(0, 1).toLowerCase() + "/"
				+ player.getName().toLowerCase() + ".yml");
		try {
			config.save(playerFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addBedToConfig(Player player, Block bedBlock) {
		FileConfiguration config = getPlayerConfig(player);
		savePlayerConfig(player, config);
	}

	public void removeBedFromConfig(Player player, Block bedBlock) {
		FileConfiguration config = getPlayerConfig(player);
		savePlayerConfig(player, config);
	}

	public void setLastUsed(Player player, String color, long timestamp) {
		FileConfiguration config = getPlayerConfig(player);
		config.set("beds." + color + ".lastUsed", timestamp);
		savePlayerConfig(player, config);
	}

	public long getLastUsed(Player player, String color) {
		FileConfiguration config = getPlayerConfig(player);
		return config.getLong("beds." + color + ".lastUsed", 0);
	}

	public int getCooldown(Player p) {
		// Holding "*" means no cooldown. Otherwise the first matching group permission found while
		// iterating the map wins, and a player in no group gets the default.
		if (p.hasPermission("*")) {
			return 0;
		}
		for (String group : cooldowns.keySet()) {
			if (p.hasPermission("mirara.group." + group)) {
				return cooldowns.get(group);
			}
		}
		return cooldowns.get("default");
	}

}
