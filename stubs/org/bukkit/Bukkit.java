// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player getPlayer(String name) {
		return server.players.get(name);
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}

	/** The owner is an InventoryHolder on a real server; the plugin passes null. */
	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
