/*
 * Enables the plug-in: builds the ConfigManager that the rest reach through getConfigManager,
 * prepares BedUtils with the plug-in, then binds the home and homes commands and registers the bed
 * and menu-click listeners, each given this plug-in.
 */
package mirara.plugin.bedhomes;

import mirara.plugin.bedhomes.commands.HomeCommand;
import mirara.plugin.bedhomes.commands.HomesCommand;
import mirara.plugin.bedhomes.listeners.InventoryClickListener;
import mirara.plugin.bedhomes.listeners.PlayerBedListener;
import mirara.plugin.bedhomes.utils.BedUtils;
import mirara.plugin.bedhomes.utils.ConfigManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private ConfigManager configManager;

	@Override
	public void onEnable() {
		configManager = new ConfigManager(this);
		BedUtils.initialize(this);
		// getCommand returns null for a command not declared in plugin.yml, so both names must be
		// listed there.
		getCommand("home").setExecutor(new HomeCommand(this));
		getCommand("homes").setExecutor(new HomesCommand(this));
		getServer().getPluginManager().registerEvents(new PlayerBedListener(this), this);
		getServer().getPluginManager().registerEvents(new InventoryClickListener(this), this);
	}

	public ConfigManager getConfigManager() {
		return configManager;
	}

}
