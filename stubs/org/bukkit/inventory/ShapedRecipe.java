// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;

public class ShapedRecipe {

	private final ItemStack result;
	private String[] rows;
	private final Map<Character, Material> ingredients = new TreeMap<>();

	public ShapedRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... rows) {
		this.rows = rows.clone();
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	@Override
	public String toString() {
		return result + " from " + Arrays.toString(rows) + " " + ingredients;
	}
}
