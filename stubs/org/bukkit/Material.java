// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, DIRT, SLIME_BLOCK, SPONGE, EMERALD_BLOCK, REDSTONE_BLOCK, STONE_PLATE, BARRIER, ENDER_PEARL,
	FEATHER, MINECART, ARROW, STAINED_GLASS_PANE, SKULL_ITEM;

	/** Null for a name that is no material. */
	public static Material getMaterial(String name) {
		for (Material m : values())
			if (m.name().equals(name))
				return m;
		return null;
	}
}
