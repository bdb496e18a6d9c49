/*
 * Handles /home <color>. If the player has permission, a saved entry for that color and a bed
 * block of that color still at the saved spot, and the cooldown is over, the player is teleported
 * to that bed and the use time is recorded. Otherwise the color's whole saved section is dropped.
 * Bed lookup and cooldown come from BedUtils, and data goes through the plugin's ConfigManager.
 */
package mirara.plugin.bedhomes.commands;

import mirara.plugin.bedhomes.Main;
import mirara.plugin.bedhomes.utils.BedUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class HomeCommand implements CommandExecutor {

	private Main plugin;

	public HomeCommand(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command is only available for players.");
			return true;
		}

		// With no argument the color is empty, so the permission node ends in a dot; if that
		// passes, getBedMaterialByColor gets "_BED" and returns null.
		String color = args.length > 0 ? args[0].toLowerCase() : "";
		if (!sender.hasPermission("mirara.bedhomes.cmd.home." + color)) {
			sender.sendMessage("§cPermission denied");
			return true;
		}

		Material bedMaterial = BedUtils.getBedMaterialByColor(color);
		if (bedMaterial == null) {
			sender.sendMessage("Invalid bed color.");
			return true;
		}

		Player player = (Player) sender;

		Block bedBlock = BedUtils.findBedByColor(player, bedMaterial);
		Location bedLocation = bedBlock != null ? bedBlock.getLocation() : null;
		// Both the saved entry and the live block must match, so a bed that was broken or swapped
		// for another color fails here.
		if (bedBlock != null && BedUtils.isBedAtLocation(bedLocation, bedMaterial)) {
			int cooldown = BedUtils.getRemainingCooldown(player, color);
			if (cooldown > 0) {
				player.sendMessage("§cPlease, wait §f" + cooldown + " §cseconds");
				return true;
			}

			player.teleport(bedLocation);
			// Stored under beds.<color>.lastUsed, so the removal in the else branch also clears
			// the cooldown.
			plugin.getConfigManager().setLastUsed(player, color, System.currentTimeMillis());
			return true;
		} else {
			player.sendMessage("No valid " + color + " bed found.");
			removeBedFromConfig(player, color);
			return true;
		}
	}

	private void removeBedFromConfig(Player player, String color) {
		FileConfiguration config = plugin.getConfigManager().getPlayerConfig(player);
		config.set("beds." + color, null);
		plugin.getConfigManager().savePlayerConfig(player, config);
	}

}
