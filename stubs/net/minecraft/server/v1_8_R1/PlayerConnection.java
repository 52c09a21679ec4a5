// Stand-in for the v1_8_R1 server classes on the plain test server in stubs/, not the real ones.
package net.minecraft.server.v1_8_R1;

import org.bukkit.Bukkit;

public class PlayerConnection {

	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	public void sendPacket(Packet packet) {
		Bukkit.getServer().show("[" + name + "] packet " + packet);
	}
}
