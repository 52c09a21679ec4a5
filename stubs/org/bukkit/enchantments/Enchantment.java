// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.enchantments;

public class Enchantment {

	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
