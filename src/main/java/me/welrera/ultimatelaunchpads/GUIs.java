/*
 * Builds the plugin's chest menus: a 54-slot list of all pads, a 27-slot menu for one pad, and
 * 27-slot editors for height and push power. Events.onClick recognises these menus by their titles
 * and item names, so the strings here must match the ones it compares, with colour codes
 * translated by Utils.chat in both places. The list and both editors reload data.yml, so they show
 * the file as it is when the menu opens.
 */
package me.welrera.ultimatelaunchpads;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUIs {
	
	
	
	/**
	 * Reads the stored power-height for one ID straight from data.yml. A missing pad or field
	 * gives 0, with no fallback to the config.
	 */
	public static int HeightValue(String id) {
		File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
        return c.getInt("launchpads."+id+".power-height");
	}
	

	/**
	 * Reads the stored power-push in the same way, giving 0 when the field is missing.
	 */
	public static int PushValue(String id) {
		File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
        return c.getInt("launchpads."+id+".power-push");
	}
	
	/**
	 * Adds one entry per stored pad. Items beyond the 54 slots are returned by addItem and are not
	 * shown.
	 */
	public static Inventory MainPanel() {
		// One ItemStack of the configured material is reused, with its name and lore changed for
		// each pad before it is added.
		ItemStack item = new ItemStack(Material.getMaterial(Main.getInstance().getConfig().getString("launchpad-block.material")));
		String prefix = Main.getInstance().getConfig().getString("prefix");
		File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
        Inventory MainMenu = Bukkit.createInventory(null, 54, Utils.chat(prefix+"&aAll launchpads"));
        ConfigurationSection bs = c.getConfigurationSection("launchpads");
        for (String key : bs.getKeys(false)) {
        	int x = bs.getInt(key+".x");
        	int y = bs.getInt(key+".y");
        	int z = bs.getInt(key+".z");
    		// The entry is named "&6"+id, the form onClick matches against.
    		String id = x+"_"+y+"_"+z;
	    	ArrayList<String> Lore = new ArrayList();
	    	Lore.add(Utils.chat("&7Click to modify."));
            ItemMeta meta = item.getItemMeta();
    		meta.setDisplayName(Utils.chat("&6"+id));
    		meta.setLore(Lore);
    		item.setItemMeta(meta);
    		MainMenu.addItem(item);
        }
		return MainMenu;

	    
	}
	
	public static Inventory getLaunchpadMenu(String id) {
		// Titled with the coloured ID so onClick can match this pad; stripping the colour later
		// recovers the bare ID.
		Inventory launchpadInventory = Bukkit.createInventory(null, 27, Utils.chat("&6"+id));
    	ArrayList<String> removeLore = new ArrayList();
    	removeLore.add(Utils.chat("&7Remove the selected launchpad."));
        ItemStack remove = Utils.createItem(Material.BARRIER, Utils.chat("&cRemove"), removeLore, 1);
    	ArrayList<String> teleportLore = new ArrayList();
    	teleportLore.add(Utils.chat("&7Teleport to the selected launchpad."));
        ItemStack teleport = Utils.createItem(Material.ENDER_PEARL, Utils.chat("&5Teleport"), teleportLore, 1);
    	ArrayList<String> heightLore = new ArrayList();
    	heightLore.add(Utils.chat("&7Edit the height power for the selected launchpad."));
        ItemStack height = Utils.createItem(Material.FEATHER, Utils.chat("&aEdit height power"), heightLore, 1);
    	ArrayList<String> pushLore = new ArrayList();
    	pushLore.add(Utils.chat("&7Edit the push power for the selected launchpad."));
        ItemStack push = Utils.createItem(Material.MINECART, Utils.chat("&aEdit push power"), pushLore, 1);
    	ArrayList<String> backLore = new ArrayList();
    	backLore.add(Utils.chat("&7Go pack to the launchpads panel."));
        ItemStack back = Utils.createItem(Material.ARROW, Utils.chat("&cBack"), backLore, 1);

        // In three rows of nine, 12 and 14 sit on either side of the centre slot 13, 10 and 16 at
        // the ends of the middle row, and 18 is the first slot of the bottom row.
        launchpadInventory.setItem(10, height);
        launchpadInventory.setItem(12, teleport);
        launchpadInventory.setItem(18, back);
		launchpadInventory.setItem(14, remove);
        launchpadInventory.setItem(16, push);
		
		return launchpadInventory;
	}
	
	/**
	 * Uses the same title as the pad menu, so onClick handles this editor's buttons within that
	 * pad's branch.
	 */
	public static Inventory EditHeightPower(String title, String id) {
		File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
        Inventory heightMenu = Bukkit.createInventory(null, 27, Utils.chat("&6"+id));

    	ArrayList<String> increaseLore = new ArrayList();
    	// getInt gives 0 for a missing field, so a pad without a stored height shows 0 here.
    	increaseLore.add(Utils.chat("&7Current power: &6"+c.getInt("launchpads."+id+".power-height")));
    	increaseLore.add(Utils.chat("&7Left click to increase by &a1"));
    	increaseLore.add(Utils.chat("&7Right click to increase by &a10"));
    	// The last argument goes to createItemByte as a data value, which tells this pane apart
    	// from the decrease pane built with 14.
    	ItemStack increase = Utils.createItemByte(Material.STAINED_GLASS_PANE, Utils.chat("&aIncrease height power"), increaseLore, 1, 5);

    	ArrayList<String> decreaseLore = new ArrayList();
    	decreaseLore.add(Utils.chat("&7Current power: &6"+c.getInt("launchpads."+id+".power-height")));
    	decreaseLore.add(Utils.chat("&7Left click to decrease by &a1"));
    	decreaseLore.add(Utils.chat("&7Right click to decrease by &a10"));
    	ItemStack decrease = Utils.createItemByte(Material.STAINED_GLASS_PANE, Utils.chat("&cDecrease height power"), decreaseLore, 1, 14);

     	ArrayList<String> backLore = new ArrayList();
        ItemStack back = Utils.createItem(Material.ARROW, Utils.chat("&cBack"), backLore, 1);
        
        // In three rows of nine, increase takes top-centre slot 4 and decrease takes bottom-centre
        // slot 22.
        heightMenu.setItem(4, increase);
        heightMenu.setItem(22, decrease);
        heightMenu.setItem(18, back);
        return heightMenu;
	}

	/**
	 * Same layout as the height editor, with push steps of 1 and 2 that match the changePower
	 * calls in onClick.
	 */
	public static Inventory EditPushPower(String title, String id) {
		File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
        Inventory pushMenu = Bukkit.createInventory(null, 27, Utils.chat("&6"+id));
    	ArrayList<String> increaseLore = new ArrayList();
    	increaseLore.add(Utils.chat("&7Current power: &6"+c.getInt("launchpads."+id+".power-push")));
    	increaseLore.add(Utils.chat("&7Left click to increase by &a1"));
    	increaseLore.add(Utils.chat("&7Right click to increase by &a2"));
    	ItemStack increase = Utils.createItemByte(Material.STAINED_GLASS_PANE, Utils.chat("&aIncrease push power"), increaseLore, 1, 5);

    	ArrayList<String> decreaseLore = new ArrayList();
    	decreaseLore.add(Utils.chat("&7Current power: &6"+c.getInt("launchpads."+id+".power-push")));
    	decreaseLore.add(Utils.chat("&7Left click to decrease by &a1"));
    	decreaseLore.add(Utils.chat("&7Right click to decrease by &a2"));
    	ItemStack decrease = Utils.createItemByte(Material.STAINED_GLASS_PANE, Utils.chat("&cDecrease push power"), decreaseLore, 1, 14);

     	ArrayList<String> backLore = new ArrayList();
        ItemStack back = Utils.createItem(Material.ARROW, Utils.chat("&cBack"), backLore, 1);
        
        pushMenu.setItem(4, increase);
        pushMenu.setItem(22, decrease);
        pushMenu.setItem(18, back);
        return pushMenu;
	}
	
    
}
