// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** A player on the test server; what the player would see is shown as a line with the name in front. */
public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory open;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private boolean velocityChanged;
	private boolean sneaking;
	private int held;

	protected Player(String name, Set<String> permissions, Location location) {
		this.name = name;
		this.permissions = permissions;
		this.location = location;
	}

	protected void show(String line) {
		Bukkit.getServer().show("[" + name + "] " + line);
	}

	public String getName() {
		return name;
	}

	/** True for a node given to the player, or for every node with "*". */
	public boolean hasPermission(String node) {
		return permissions.contains(node) || permissions.contains("*");
	}

	@Override
	public void sendMessage(String message) {
		show(ChatColor.stripColor(message));
	}

	/** A PlayerInventory on a real server; 36 slots, the first nine the hotbar. */
	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(held);
	}

	public void setHeldSlot(int slot) {
		held = slot;
	}

	/** The inventory the player has open, or null. */
	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		show("opens '" + ChatColor.stripColor(inventory.getTitle()) + "'");
		for (int i = 0; i < inventory.getSize(); i++)
			if (inventory.getItem(i) != null)
				show("  slot " + i + ": " + ChatColor.stripColor(inventory.getItem(i).toString()));
	}

	public void closeInventory() {
		open = null;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** Moves the player silently; teleport shows the move. */
	public void setLocation(Location location) {
		this.location = location;
	}

	public boolean teleport(Location to) {
		location = to.clone();
		show("teleported to " + to);
		return true;
	}

	public void playSound(Location at, Sound sound, float volume, float pitch) {
		show("hears " + sound);
	}

	public Vector getVelocity() {
		return velocity;
	}

	/** Shown by flushVelocity, once for all the changes of one tick. */
	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
		velocityChanged = true;
	}

	public void flushVelocity() {
		if (velocityChanged)
			show("velocity " + velocity);
		velocityChanged = false;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		sneaking = sneak;
	}
}
