/*
 * Keeps each player's saved beds in step with the world. Placing a bed records it under
 * beds.<color> in the placer's file, and breaking one removes the entry only if it is the stored
 * spot. Both handlers run at MONITOR priority and skip cancelled events, so only placements and
 * breaks that went through are recorded.
 */
package mirara.plugin.bedhomes.listeners;

import mirara.plugin.bedhomes.Main;
import mirara.plugin.bedhomes.utils.ConfigManager;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class PlayerBedListener implements Listener {

	private Main plugin;

	public PlayerBedListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBlockPlace(BlockPlaceEvent event) {
		Block block = event.getBlock();
		if (!isBed(block)) {
			return;
		}
		saveBedToConfig(event.getPlayer(), block);
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBlockBreak(BlockBreakEvent event) {
		Block block = event.getBlock();
		if (!isBed(block)) {
			return;
		}
		removeBedFromConfig(event.getPlayer(), block);
	}

	private boolean isBed(Block block) {
		// Any material ending in _BED counts, so every bed color is tracked.
		return block.getType().name().endsWith("_BED");
	}

	private void saveBedToConfig(Player player, Block bedBlock) {
		ConfigManager configManager = plugin.getConfigManager();
		FileConfiguration config = configManager.getPlayerConfig(player);

		String bedColor = bedBlock.getType().name().replace("_BED", "").toLowerCase();
		String bedPath = "beds." + bedColor + ".";

		config.set(bedPath + "material", bedBlock.getType().name());
		// There is one entry per color, so a second bed of a color overwrites the location while
		// an existing lastUsed stays and the cooldown carries over.
		config.set(bedPath + "location", bedBlock.getLocation());

		configManager.savePlayerConfig(player, config);
	}

	private void removeBedFromConfig(Player player, Block bedBlock) {
		ConfigManager configManager = plugin.getConfigManager();
		FileConfiguration config = configManager.getPlayerConfig(player);

		String bedColor = bedBlock.getType().name().replace("_BED", "").toLowerCase();
		String bedPath = "beds." + bedColor;
		// Only the breaker's own file is checked, and only an exact match with the stored location
		// clears the entry; if a bed of that color was placed elsewhere since, its entry stays.
		if (bedBlock.getLocation().equals(config.getLocation(bedPath + ".location"))) {
			config.set(bedPath, null);
		}

		configManager.savePlayerConfig(player, config);
	}
}
