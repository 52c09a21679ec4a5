/*
 * Static helpers that translate '&' colour codes and build ItemStacks with a display name and
 * lore, optionally with a data value or a skull owner. Each builder fetches the item's meta, edits
 * it, and writes it back with setItemMeta, because meta edits reach the stack only on that call.
 */
package me.welrera.ultimatelaunchpads;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Utils {
	
    public static String chat(String s) {
    	return ChatColor.translateAlternateColorCodes('&', s);
    }
    
    // Regular Items
	 public static ItemStack createItem(Material item, String Name, ArrayList<String> lore, int Amount) {
		 ItemStack is = new ItemStack(item);
		 ItemMeta im = is.getItemMeta();
		 // A null name keeps the default display name; null lore likewise keeps the default lore.
		 if(Name == null) {
			 Name = "";
		 }else {
			 im.setDisplayName(Name);
		 }
		 if(lore != null)
			 im.setLore(lore);
		 is.setItemMeta(im);
		 return is;
	 }
	 
	 // Items with data/bytes
	 public static ItemStack createItemByte(Material item, String Name, ArrayList<String> lore, int Amount, int data) {
		 // The data argument is narrowed to a byte, so values above 127 wrap, for example 200
		 // becomes -56.
		 ItemStack is = new ItemStack(item, Amount, (byte)data);
		 ItemMeta im = is.getItemMeta();
		 im.setDisplayName(Name);
		 im.setLore(lore);
		 is.setItemMeta(im);
		 return is;
	 }
	 
	 // Skulls with an owner
	 public static ItemStack createSkull(Material item, String Name, ArrayList<String> lore, int Amount, int data, String owner) {
		 ItemStack is = new ItemStack(item, Amount, (byte)data);
		 // item must be a material whose meta is SkullMeta, or this cast throws
		 // ClassCastException; the owner sets whose head the skull shows.
		 SkullMeta im = (SkullMeta) is.getItemMeta();
		 im.setOwner(owner);
		 im.setDisplayName(Name);
		 im.setLore(lore);
		 is.setItemMeta(im);
		 return is;
	 }
}
