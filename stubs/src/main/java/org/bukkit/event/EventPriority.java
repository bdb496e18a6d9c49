// Stand-in for the Bukkit API.
package org.bukkit.event;

// Handlers run in this order.
public enum EventPriority {
	/**
	 * Bukkit's other four levels are missing.
	 */
	NORMAL, MONITOR
}
