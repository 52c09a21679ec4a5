// Stand-in for the v1_8_R1 server classes on the plain test server in stubs/, not the real ones.
package net.minecraft.server.v1_8_R1;

public class EntityPlayer {

	public PlayerConnection playerConnection;

	public EntityPlayer(String name) {
		playerConnection = new PlayerConnection(name);
	}
}
