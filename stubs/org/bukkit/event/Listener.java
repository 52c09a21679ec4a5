// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.event;

public interface Listener {
}
