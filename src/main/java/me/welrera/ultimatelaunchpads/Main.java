/*
 * Boots the plugin: on enable it wires the command executor and event listener, stores itself in a
 * static instance that other classes reach through getInstance, writes default config and data
 * files if absent, and registers the launchpad crafting recipe when the config enables it. The
 * recipe's result item and its base ingredient both come from the launchpad-block config section.
 * hasAvaliableSlot gives other classes a check for an empty inventory slot.
 */
package me.welrera.ultimatelaunchpads;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	private static Main instance;
		
	public void onEnable() {
		getCommand("ultimatelaunchpads").setExecutor(new Commands());
		getServer().getPluginManager().registerEvents(new Events(), this);
		// Assigned before launchpadRecipe runs, since that method reads the config through
		// getInstance and would get null otherwise.
		instance = this;
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
		"\n&8&m--------------------------------------------------\n"+
		"&8[&aUltimateLaunchpads&8] &7The plugin has been &aenabled&7.\n"
		+ "&8&m--------------------------------------------------"));
		// Writes config.yml only when it is missing, so the config reads below see the shipped
		// defaults on first start.
		saveDefaultConfig();
		// data.yml starts with an empty launchpads section, so the handlers that read it find one.
		if(!new File(getDataFolder(), "data.yml").exists())
			saveResource("data.yml", false);
        // Read after saveDefaultConfig, so a fresh install uses the default value of
        // enable-crafting.
        if(getConfig().getBoolean("enable-crafting")) 
        launchpadRecipe();

	}
	
	public void onDisable() {
		getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
		"\n&8&m--------------------------------------------------\n"+
		"&8[&aUltimateLaunchpads&8] &7The plugin has been &cdisabled&7.\n"
		+ "&8&m--------------------------------------------------"));
	}
	
	// CRAFTING \\
	public void launchpadRecipe(){
        // Resolves the configured material name to a Material; the same lookup supplies the '#'
        // ingredient below.
        ItemStack block = new ItemStack(Material.getMaterial(getInstance().getConfig().getString("launchpad-block.material")));
        ItemMeta blockMeta = block.getItemMeta();
        blockMeta.setDisplayName(Utils.chat(getInstance().getConfig().getString("launchpad-block.item-name")));
        // The configured id becomes the item's data value (durability), which selects a variant of
        // the material.
        block.setDurability((short) getInstance().getConfig().getInt("launchpad-block.id"));
        boolean isEnchanted = getInstance().getConfig().getBoolean("launchpad-block.is-enchanted");
    	if(isEnchanted) {
    		blockMeta.addEnchant(Enchantment.DURABILITY, 1, true);
    		blockMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
    	}
    	block.setItemMeta(blockMeta);
        ShapedRecipe r = new ShapedRecipe(block);
        // Top row is three pressure plates, middle is a redstone block flanked by the launchpad
        // material, and bottom is three of that material.
        r.shape("%%%", "#&#", "###");
        r.setIngredient('&', Material.REDSTONE_BLOCK);
        r.setIngredient('%', Material.STONE_PLATE);
        r.setIngredient('#', Material.getMaterial(getInstance().getConfig().getString("launchpad-block.material")));
        getServer().addRecipe(r);
	}
	
    public boolean hasAvaliableSlot(Player p)
    {
      Inventory inv = p.getInventory();
      // Returns at the first null slot, so only an inventory with every slot occupied yields
      // false.
      for (ItemStack item : inv.getContents())
        if (item == null) {
          return true;
        }
      return false;
    }
	
	public static Main getInstance() {
		return instance;
	}
	
}
