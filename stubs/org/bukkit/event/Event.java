// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.event;

/** Every event here can be cancelled; the server undoes a cancelled action. */
public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
