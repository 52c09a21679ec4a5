// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** A block position in a world; its type lives in the world. */
public class Block {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	public void setType(Material type) {
		world.setType(x, y, z, type);
		Bukkit.getServer().show("[" + world.getName() + "] block " + x + " " + y + " " + z + " is now " + type);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Block))
			return false;
		Block b = (Block) o;
		return b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}
}
