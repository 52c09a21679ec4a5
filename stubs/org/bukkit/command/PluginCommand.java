// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.command;

import java.util.List;

/** A command that plugin.yml names; typed, it goes to its executor. */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, List<String> aliases) {
		super(name, aliases);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
