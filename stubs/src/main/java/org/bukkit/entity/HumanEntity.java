// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class HumanEntity extends CommandSender {

	private InventoryView openInventory;

	public HumanEntity(String name) {
		super(name, new HashSet<String>());
	}

	public InventoryView getOpenInventory() {
		return openInventory;
	}

	public InventoryView openInventory(Inventory inventory) {
		openInventory = new InventoryView(inventory, this);
		// Prints the title and each filled slot's lore, which Bukkit doesn't do.
		Bukkit.getServer().print(getName() + " opened " + inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				Bukkit.getServer().print("  " + slot + " " + item.getType() + " "
						+ String.join(" | ", item.getItemMeta().getLore()));
			}
		}
		return openInventory;
	}

}
