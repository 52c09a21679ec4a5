// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
