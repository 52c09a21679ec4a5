// Stand-in for the v1_8_R1 server classes on the plain test server in stubs/, not the real ones.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import java.util.Set;

import net.minecraft.server.v1_8_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {

	private final EntityPlayer handle;

	public CraftPlayer(String name, Set<String> permissions, Location location) {
		super(name, permissions, location);
		handle = new EntityPlayer(name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
