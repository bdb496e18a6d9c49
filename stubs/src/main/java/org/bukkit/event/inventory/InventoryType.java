// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27);

	private final int size;

	InventoryType(int size) {
		this.size = size;
	}

	public int getDefaultSize() {
		return size;
	}
}
