// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

	private String owner;

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public SkullMeta clone() {
		return (SkullMeta) super.clone();
	}
}
