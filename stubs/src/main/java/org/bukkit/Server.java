// Stand-in for the Bukkit API: the game server, which loads one plug-in jar and takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PrintStream out;
	private final World world = new World("world");
	private final CommandSender console = new CommandSender("console", null);
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<String, Player> players = new HashMap<String, Player>();

	public Server(PrintStream out) {
		this.out = out;
		// Each new Server replaces the static one, whereas Bukkit refuses to set its server twice.
		Bukkit.server = this;
	}

	// java -jar bukkit-standin-1.0.jar <plug-in jar>: the plug-in's data goes to plugins/<name>/.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	// Reads plugin.yml from the loader, creates the main class and enables it.
	public void load(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new Command());
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	// One console line: "/<command> [args]" or "<player> <action> [args]".
	public void run(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].startsWith("/")) {
			dispatch(console, words, 0);
			return;
		}
		Player player = getPlayer(words[0]);
		String action = words.length > 1 ? words[1] : "";
		if (action.startsWith("/")) {
			dispatch(player, words, 1);
		} else if (action.equals("place")) {
			Block block = blockAt(words, 3);
			Material before = block.getType();
			block.setType(Material.valueOf(words[2]));
			BlockPlaceEvent event = new BlockPlaceEvent(block, player);
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				block.setType(before);
			}
		} else if (action.equals("break")) {
			Block block = blockAt(words, 2);
			BlockBreakEvent event = new BlockBreakEvent(block, player);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				block.setType(Material.AIR);
			}
		} else if (action.equals("click") && player.getOpenInventory() != null) {
			InventoryView view = player.getOpenInventory();
			int slot = Integer.parseInt(words[2]);
			ItemStack item = view.getTopInventory().getItem(slot);
			InventoryClickEvent event = new InventoryClickEvent(view, slot);
			pluginManager.callEvent(event);
			if (!event.isCancelled() && item != null) {
				view.getTopInventory().setItem(slot, null);
				print(player.getName() + " took " + item.getType());
			}
		} else if (action.equals("perm")) {
			player.addPermission(words[2]);
		} else {
			print("Unknown command");
		}
	}

	private Block blockAt(String[] words, int index) {
		return world.getBlockAt(Integer.parseInt(words[index]), Integer.parseInt(words[index + 1]),
				Integer.parseInt(words[index + 2]));
	}

	private void dispatch(CommandSender sender, String[] words, int index) {
		String label = words[index].substring(1);
		Command command = commands.get(label);
		if (command == null) {
			print("Unknown command");
			return;
		}
		// The executor's result is dropped; Bukkit sends the command's usage message when it is
		// false.
		command.execute(sender, label, Arrays.copyOfRange(words, index + 1, words.length));
	}

	public void print(String text) {
		out.println(text);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public World getWorld(String name) {
		// Only one world, named world, exists here; any other name gives null.
		return world.getName().equals(name) ? world : null;
	}

	// A player exists from the first time they are named, standing at 0 64 0 in "world".
	public Player getPlayer(String name) {
		// Unknown names create a player here, whereas Bukkit returns null for anyone not online.
		return players.computeIfAbsent(name, n -> new Player(n, new Location(world, 0, 64, 0)));
	}

	public Inventory createInventory(Object holder, InventoryType type, String title) {
		// The holder is ignored here, unlike Bukkit, which records it on the inventory.
		return new Inventory(type.getDefaultSize(), title);
	}

}
