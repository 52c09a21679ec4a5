// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {

	private final Material type;
	private final int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/** A copy of the item's meta; air has none. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR)
			return null;
		if (meta == null)
			return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	/** As the test server shows it: type, damage and amount, name, enchantments and lore. */
	@Override
	public String toString() {
		ItemMeta m = getItemMeta();
		String s = type + (durability != 0 ? ":" + durability : "") + (amount != 1 ? " x" + amount : "");
		if (m == null)
			return s;
		if (m.getDisplayName() != null)
			s += " '" + m.getDisplayName() + "'";
		if (!m.getEnchants().isEmpty())
			s += " " + m.getEnchants() + (m.hasItemFlag(ItemFlag.HIDE_ENCHANTS) ? " hidden" : "");
		if (m.getLore() != null)
			s += " " + m.getLore();
		return s;
	}
}
