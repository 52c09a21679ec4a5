// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.inventory;

import java.util.HashMap;

/** Slots that hold copies of the items put in. */
public class Inventory {

	private final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null ? null : item.clone();
	}

	/** Each item goes into the first empty slot; what finds none comes back. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int free = 0;
			while (free < slots.length && slots[free] != null)
				free++;
			if (free < slots.length)
				slots[free] = items[i].clone();
			else
				left.put(i, items[i]);
		}
		return left;
	}

	/** Null for an empty slot. */
	public ItemStack[] getContents() {
		return slots.clone();
	}
}
