// Stand-in for the v1_8_R1 server classes on the plain test server in stubs/, not the real ones.
package net.minecraft.server.v1_8_R1;

public enum EnumParticle {
	EXPLOSION_NORMAL, FIREWORKS_SPARK, CLOUD, FLAME, HEART, SMOKE_NORMAL, PORTAL, REDSTONE, VILLAGER_HAPPY, SPELL_WITCH
}
