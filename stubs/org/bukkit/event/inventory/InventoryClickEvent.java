// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the inventory a player has open. */
public class InventoryClickEvent extends Event {

	private final Player who;
	private final Inventory inventory;
	private final int slot;
	private final boolean right;

	public InventoryClickEvent(Player who, Inventory inventory, int slot, boolean right) {
		this.who = who;
		this.inventory = inventory;
		this.slot = slot;
		this.right = right;
	}

	/** A HumanEntity on a real server. */
	public Player getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getClickedInventory() {
		return inventory;
	}

	public ItemStack getCurrentItem() {
		return inventory.getItem(slot);
	}

	public boolean isRightClick() {
		return right;
	}
}
