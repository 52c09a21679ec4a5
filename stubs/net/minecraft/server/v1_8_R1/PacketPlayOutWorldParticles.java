// Stand-in for the v1_8_R1 server classes on the plain test server in stubs/, not the real ones.
package net.minecraft.server.v1_8_R1;

import org.bukkit.util.Vector;

/** Particles at a point, spread by the offsets. */
public class PacketPlayOutWorldParticles implements Packet {

	private final EnumParticle particle;
	private final float x, y, z;

	public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z,
			float offsetX, float offsetY, float offsetZ, float speed, int count, int... data) {
		this.particle = particle;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return "particles " + particle + " at " + new Vector(x, y, z);
	}
}
