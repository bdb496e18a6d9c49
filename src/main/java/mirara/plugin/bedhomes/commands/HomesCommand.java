/*
 * Handles /homes. It opens a chest menu with one bed item per bed material, each labelled with its
 * status for this player, or it reloads the main config when asked with permission. The menu title
 * must stay identical to the one InventoryClickListener matches, since clicks are routed by title
 * alone. Status uses the saved entry and the cooldown from BedUtils, not the block in the world.
 */
package mirara.plugin.bedhomes.commands;

import mirara.plugin.bedhomes.Main;
import mirara.plugin.bedhomes.utils.BedUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HomesCommand implements CommandExecutor {

	private Main plugin;

	public HomesCommand(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Reload is checked before the player test so the console can use it; without the
		// permission, "reload" falls through and a player just gets the menu.
		if (args.length > 0 && args[0].equalsIgnoreCase("reload")
				&& sender.hasPermission("mirara.bedhomes.cmd.homes.reload")) {
			plugin.getConfigManager().loadMainConfig(sender);
			return true;
		}
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command is only available for players.");
			return true;
		}

		Player player = (Player) sender;
		// With a null holder the menu belongs to no block or entity and is recognised only by its
		// title.
		Inventory homesInventory = plugin.getServer().createInventory(null, InventoryType.CHEST, "§cAvailable Beds");

		List<Material> bedMaterials = getAllBedMaterials();

		for (Material bedMaterial : bedMaterials) {
			ItemStack bedItem = new ItemStack(bedMaterial);
			ItemMeta meta = bedItem.getItemMeta();
			if (meta == null) {
				continue;
			}

			List<String> lore = new ArrayList<String>();
			// Status checks follow the same order as /home: permission, then saved entry, then
			// cooldown. For example, LIGHT_BLUE_BED is checked against
			// mirara.bedhomes.cmd.home.light_blue.
			if (!player.hasPermission("mirara.bedhomes.cmd.home."
					+ bedMaterial.name().replace("_BED", "").toLowerCase())) {
				lore.add("§bStatus: §cPermission denied");
			} else if (BedUtils.findBedByColor(player, bedMaterial) == null) {
				lore.add("§bStatus: §cBed not found");
			} else {
				int cooldown = BedUtils.getRemainingCooldown(player,
						bedMaterial.name().toLowerCase().replace("_bed", ""));
				if (cooldown > 0) {
					lore.add("§bStatus: §ccooldown §f" + cooldown + " §csec");
				} else {
					lore.add("§bStatus: §aavailable");
				}
			}

			meta.setLore(lore);
			bedItem.setItemMeta(meta);
			homesInventory.addItem(bedItem);
		}

		player.openInventory(homesInventory);
		return true;
	}

	private List<Material> getAllBedMaterials() {
		List<Material> bedMaterials = new ArrayList<Material>();
		// Takes every material whose name ends in _BED, in enum order, which fixes the order of
		// the menu slots.
		for (Material material : Material.values()) {
			if (material.name().endsWith("_BED")) {
				bedMaterials.add(material);
			}
		}
		return bedMaterials;
	}

}
