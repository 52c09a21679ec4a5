// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;

/** What the plugin reaches of the server; CraftServer runs it. Everything a player or the console would see goes through show. */
public abstract class Server {

	protected final Map<String, Player> players = new LinkedHashMap<>();
	protected final Map<String, World> worlds = new LinkedHashMap<>();
	protected final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = message -> show(ChatColor.stripColor(message));

	protected Server() {
		Bukkit.server = this;
	}

	/** Prints one line the server shows. */
	public abstract void show(String line);

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		show("recipe added: " + ChatColor.stripColor(recipe.toString()));
		return true;
	}
}
