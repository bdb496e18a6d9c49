/*
 * Makes the bed menu opened by /homes clickable. A click on a bed item runs the same checks as
 * /home and teleports the player to that bed. Every click in a view with the menu's title is
 * cancelled before any other check, so items can't be taken out. The color comes from the clicked
 * item's material, and the use time is written through ConfigManager after the teleport.
 */
package mirara.plugin.bedhomes.listeners;

import mirara.plugin.bedhomes.Main;
import mirara.plugin.bedhomes.utils.BedUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryClickListener implements Listener {

	private Main plugin;

	public InventoryClickListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (!(event.getWhoClicked() instanceof Player)) {
			return;
		}

		// The title is the only link between this view and the menu, so any inventory with the
		// same title is handled the same way.
		if (!event.getView().getTitle().equals("§cAvailable Beds")) {
			return;
		}

		event.setCancelled(true);

		ItemStack clickedItem = event.getCurrentItem();
		if (clickedItem == null) {
			return;
		}

		Material type = clickedItem.getType();
		if (type == Material.AIR || !type.name().endsWith("_BED")) {
			return;
		}

		Player player = (Player) event.getWhoClicked();
		// For example, LIGHT_BLUE_BED gives light_blue, the key used both in permissions and in
		// beds.<color>.
		String color = type.name().replace("_BED", "").toLowerCase();

		if (!player.hasPermission("mirara.bedhomes.cmd.home." + color)) {
			player.sendMessage("§cPermission denied");
			return;
		}

		ItemMeta meta = clickedItem.getItemMeta();
		if (meta == null) {
			return;
		}

		Material bedMaterial = BedUtils.getBedMaterialByColor(color);
		if (bedMaterial == null) {
			player.sendMessage("Invalid bed color.");
			return;
		}

		Block bedBlock = BedUtils.findBedByColor(player, bedMaterial);
		if (bedBlock == null) {
			player.sendMessage("No valid " + color + " bed found.");
			// The saved entry is gone or unusable, so the color's section is cleared, cooldown
			// timestamp included.
			removeBedFromConfig(player, color);
			return;
		}

		Location bedLocation = bedBlock.getLocation();
		if (!BedUtils.isBedAtLocation(bedLocation, bedMaterial)) {
			player.sendMessage("No valid " + color + " bed found.");
			removeBedFromConfig(player, color);
			return;
		}

		int cooldown = BedUtils.getRemainingCooldown(player, color);
		if (cooldown > 0) {
			// Unlike /home, this message leaves out the seconds remaining.
			player.sendMessage("You must wait before using this bed again.");
			return;
		}

		player.teleport(bedLocation);
		plugin.getConfigManager().setLastUsed(player, color, System.currentTimeMillis());
	}

	private void removeBedFromConfig(Player player, String color) {
		FileConfiguration config = plugin.getConfigManager().getPlayerConfig(player);
		config.set("beds." + color, null);
		plugin.getConfigManager().savePlayerConfig(player, config);
	}

}
