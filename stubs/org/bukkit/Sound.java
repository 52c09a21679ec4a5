// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit;

public enum Sound {
	ITEM_PICKUP, ITEM_BREAK, NOTE_PLING, FIREWORK_LAUNCH, FIREWORK_BLAST, EXPLODE, LEVEL_UP, BAT_TAKEOFF
}
