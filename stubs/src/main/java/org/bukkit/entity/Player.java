// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Player extends HumanEntity {

	private Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		Bukkit.getServer().print(getName() + " teleported to " + location);
		// Always true here; Bukkit first fires a teleport event that can be cancelled.
		return true;
	}

}
