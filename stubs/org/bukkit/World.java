// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** A flat world: stone below y 64, air above, but for the blocks set. */
public class World {

	private final String name;
	private final Map<String, Material> types = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		Material m = types.get(x + " " + y + " " + z);
		return m != null ? m : y < 64 ? Material.STONE : Material.AIR;
	}

	/** Changes a block silently; Block.setType shows the change. */
	public void setType(int x, int y, int z, Material type) {
		types.put(x + " " + y + " " + z, type);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().show("[" + name + "] sound " + sound + " at " + location);
	}
}
