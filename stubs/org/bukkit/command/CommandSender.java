// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
