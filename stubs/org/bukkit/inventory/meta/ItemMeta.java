// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {

	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	/**
	 * The ignoreLevelRestriction flag is ignored in this stub, so any level is stored; Bukkit
	 * refuses a level outside the enchantment's range unless the flag is true.
	 */
	public boolean addEnchant(Enchantment enchant, int level, boolean ignoreLevelRestriction) {
		return enchants.put(enchant, level) == null;
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<>(enchants);
	}

	public void addItemFlags(ItemFlag... add) {
		for (ItemFlag f : add)
			flags.add(f);
	}

	public boolean hasItemFlag(ItemFlag flag) {
		return flags.contains(flag);
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta m = (ItemMeta) super.clone();
			m.enchants = new LinkedHashMap<>(enchants);
			m.flags = EnumSet.copyOf(flags);
			return m;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
