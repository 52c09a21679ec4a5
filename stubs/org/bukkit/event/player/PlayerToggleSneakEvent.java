// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Fired before the player's sneak state flips. */
public class PlayerToggleSneakEvent extends Event {

	private final Player player;

	public PlayerToggleSneakEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
