// Stand-in for the Minecraft 1.8 server: a plain host that loads the plugin and plays players' actions, not the real one.
package org.bukkit.craftbukkit.v1_8_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plugin that plugin.yml names, with its data folder plugins/NAME/ under the given folder, and enables it.
 * Then each action (see README.md) prints, as plain lines, what the server would show.
 */
public class CraftServer extends Server {

	private final PrintStream out;
	private final StringBuilder shown = new StringBuilder();
	private final JavaPlugin plugin;
	private boolean stopped;

	@SuppressWarnings("unchecked")
	public CraftServer(File folder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		worlds.put("world", new World("world"));
		Map<String, Object> yml = new Yaml().load(CraftServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> c : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
			Object aliases = c.getValue() == null ? null : c.getValue().get("aliases");
			commands.put(c.getKey(), new PluginCommand(c.getKey(), aliases == null ? new ArrayList<String>() : (List<String>) aliases));
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + yml.get("name")));
		plugin.onEnable();
	}

	/** Starts in the working folder, reads actions from standard input until stop or its end. */
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; !server.stopped && (line = in.readLine()) != null;)
			server.act(line);
		server.act("stop");
	}

	@Override
	public void show(String line) {
		if (out != null)
			out.println(line);
		shown.append(line).append('\n');
	}

	/** All the lines shown since the start. */
	public String shown() {
		return shown.toString();
	}

	/** Plays one action and returns the lines it showed. */
	public String act(String line) {
		int start = shown.length();
		String[] w = line.trim().split("\\s+");
		try {
			if (w[0].equals("stop")) {
				if (!stopped)
					plugin.onDisable();
				stopped = true;
			} else if (w[0].equals("join")) {
				players.put(w[1], new CraftPlayer(w[1], new HashSet<>(Arrays.asList(w).subList(2, w.length)),
						new Location(worlds.get("world"), 0.5, 64, 0.5)));
				show(w[1] + " joined the game");
			} else if (w.length > 1 && players.containsKey(w[0])) {
				playerAction(players.get(w[0]), w, line.trim().substring(w[0].length()).trim());
			} else if (!w[0].isEmpty()) {
				dispatch(getConsoleSender(), line.trim());
			}
		} catch (RuntimeException e) {
			show("error: " + e);
		}
		for (Player p : players.values())
			p.flushVelocity();
		return shown.substring(start);
	}

	private void playerAction(Player p, String[] w, String rest) {
		String a = w[1];
		Event event;
		Block b = null;
		Material before = null;
		if (a.startsWith("/")) {
			dispatch(p, rest.substring(1));
			return;
		} else if (a.equals("get")) {
			for (int i = w.length > 3 ? Integer.parseInt(w[3]) : 1; i > 0; i--)
				p.getInventory().addItem(new ItemStack(Material.valueOf(w[2])));
			return;
		} else if (a.equals("hold")) {
			p.setHeldSlot(Integer.parseInt(w[2]));
			return;
		} else if (a.equals("move")) {
			Location l = p.getLocation();
			p.setLocation(new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
					w.length > 6 ? Float.parseFloat(w[5]) : l.getYaw(), w.length > 6 ? Float.parseFloat(w[6]) : l.getPitch()));
			event = new PlayerMoveEvent(p);
		} else if (a.equals("sneak")) {
			event = new PlayerToggleSneakEvent(p);
		} else if (a.equals("click")) {
			if (p.getOpenInventory() == null)
				throw new IllegalStateException(p.getName() + " has no inventory open");
			event = new InventoryClickEvent(p, p.getOpenInventory(), Integer.parseInt(w[2]), w.length > 3 && w[3].equals("right"));
		} else {
			b = p.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			before = b.getType();
			if (a.equals("place")) {
				if (p.getItemInHand() == null)
					throw new IllegalStateException(p.getName() + " holds nothing to place");
				b.getWorld().setType(b.getX(), b.getY(), b.getZ(), p.getItemInHand().getType());
				event = new BlockPlaceEvent(b, p);
			} else if (a.equals("break")) {
				event = new BlockBreakEvent(b, p);
			} else if (a.equals("rightclick")) {
				event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, b);
			} else {
				throw new IllegalArgumentException("unknown action " + a);
			}
		}
		getPluginManager().callEvent(event);
		if (event instanceof PlayerToggleSneakEvent)
			p.setSneaking(!p.isSneaking());
		if (event.isCancelled()) {
			if (b != null)
				b.getWorld().setType(b.getX(), b.getY(), b.getZ(), before);
			show("[" + p.getName() + "] " + a + " cancelled");
		} else if (a.equals("place")) {
			b.setType(b.getType());
		} else if (a.equals("break")) {
			b.setType(Material.AIR);
		}
	}

	/** Runs a typed command line with the command plugin.yml names by its first word, or its alias. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] w = commandLine.split("\\s+");
		// Only a command's bare name or alias matches here, whereas Bukkit also accepts the name
		// with the plugin's prefix, such as ultimatelaunchpads:ul.
		for (PluginCommand c : commands.values()) {
			if (c.getName().equalsIgnoreCase(w[0]) || c.getAliases().contains(w[0].toLowerCase())) {
				// The executor's result is dropped, whereas Bukkit sends the command's usage text
				// from plugin.yml when onCommand returns false.
				c.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}
}
