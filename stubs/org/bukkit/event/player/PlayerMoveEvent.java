// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Fired once the player stands at the new location. */
public class PlayerMoveEvent extends Event {

	private final Player player;

	public PlayerMoveEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
