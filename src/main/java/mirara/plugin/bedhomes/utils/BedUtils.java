/*
 * Static helpers that turn a player's saved beds into world blocks and compute bed cooldowns. Each
 * lookup loads the player's YAML file through ConfigManager and reads the "beds" section, where
 * each key is a color holding material, location and lastUsed. initialize must run before any
 * method that reads player data, since those reach ConfigManager through the static plugin field.
 */
package mirara.plugin.bedhomes.utils;

import mirara.plugin.bedhomes.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class BedUtils {

	private static final String BEDS_PATH = "beds";
	private static Main plugin;

	public static void initialize(Main pluginInstance) {
		plugin = pluginInstance;
	}

	public static Material getBedMaterialByColor(String color) {
		try {
			// Maps a color to its material: for example, "light_blue" becomes LIGHT_BLUE_BED. A
			// name with no such constant returns null instead of throwing.
			return Material.valueOf(color.toUpperCase() + "_BED");
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static Block findBedByColor(Player player, Material bedMaterial) {
		ConfigManager configManager = plugin.getConfigManager();
		FileConfiguration config = configManager.getPlayerConfig(player);
		if (config == null) { return null; }

		ConfigurationSection bedsSection = config.getConfigurationSection(BEDS_PATH);
		if (bedsSection == null) { return null; }

		Set<String> bedKeys = bedsSection.getKeys(false);
		// Matches on the stored material name, not on the key, and returns the block of the first
		// match. That block is only where the bed was saved and may no longer be a bed.
		for (String key : bedKeys) {
			String materialName = config.getString(BEDS_PATH + "." + key + ".material");
			if (Material.valueOf(materialName) == bedMaterial) {
				Location loc = config.getLocation(BEDS_PATH + "." + key + ".location");
				return loc.getBlock();
			}
		}

		return null;
	}

	public static Block findClosestBed(Player player) {
		ConfigManager configManager = plugin.getConfigManager();
		FileConfiguration config = configManager.getPlayerConfig(player);
		if (config == null) { return null; }

		ConfigurationSection bedsSection = config.getConfigurationSection(BEDS_PATH);
		if (bedsSection == null) { return null; }

		Set<String> bedKeys = bedsSection.getKeys(false);
		Block closestBed = null;
		double closestDistance = Double.MAX_VALUE;
		Location playerLocation = player.getLocation();

		for (String key : bedKeys) {
			Location bedLocation = config.getLocation(BEDS_PATH + "." + key + ".location");
			if (bedLocation != null) {
				// Straight-line distance; the smallest wins, and a tie keeps the earlier key
				// because the comparison is strict.
				double distance = bedLocation.distance(playerLocation);
				if (distance < closestDistance) {
					closestDistance = distance;
					closestBed = bedLocation.getBlock();
				}
			}
		}

		return closestBed;
	}

	public static List<Block> getAllBeds(Player player) {
		ConfigManager configManager = plugin.getConfigManager();
		FileConfiguration config = configManager.getPlayerConfig(player);
		if (config == null) { return new ArrayList<>(); }

		ConfigurationSection bedsSection = config.getConfigurationSection(BEDS_PATH);
		if (bedsSection == null) { return new ArrayList<>(); }

		List<Block> beds = new ArrayList<>();
		Set<String> bedKeys = bedsSection.getKeys(false);

		for (String key : bedKeys) {
			Location loc = config.getLocation(BEDS_PATH + "." + key + ".location");
			// Entries without a readable location are skipped, so the list can be shorter than the
			// number of saved colors.
			if (loc != null) {
				beds.add(loc.getBlock());
			}
		}

		return beds;
	}

	public static boolean isBedAtLocation(Location location, Material bedMaterial) {
		if (location == null) { return false; }

		Block block = location.getBlock();
		// The material must match exactly, so a bed of another color on the same spot returns
		// false.
		if (block.getType() == bedMaterial) { return true; }

		return false;
	}

	public static int getSecondsSinceLastUse(Player player, String color) {
		ConfigManager configManager = plugin.getConfigManager();
		long lastUsed = configManager.getLastUsed(player, color);
		long currentTime = System.currentTimeMillis();
		// Whole seconds, truncated. A missing lastUsed reads as 0, which makes this the time since
		// the epoch, far above any cooldown.
		return (int) ((currentTime - lastUsed) / 1000);
	}

	// Returns the remaining cooldown in seconds; zero or less means the bed can be used.
	public static int getRemainingCooldown(Player player, String color) {
		int secondsSinceLastUse = getSecondsSinceLastUse(player, color);
		int maxCooldown = plugin.getConfigManager().getCooldown(player);
		// For example, a 600-second cooldown last used 100 seconds ago gives 500.
		return maxCooldown - secondsSinceLastUse;
	}

}
