/*
 * Keeps launchpad records in data.yml under "launchpads.<x>_<y>_<z>" and reacts to player events
 * around them. Placing a block from an item named like the configured launchpad item writes a
 * record, and breaking that block or clicking the Remove button deletes it. Moving onto or into a
 * recorded block launches the player, using per-pad powers read back through getPowerHeight and
 * getPowerPush. onSneak tracks sneak state, which gates the info shown on a right-click. Inventory
 * clicks drive the menus built by GUIs, and changePower rewrites a power value and reopens its
 * editor. Each handler except onSneak reloads data.yml from disk on every call, so a change saved
 * by one handler is seen by the next.
 */
package me.welrera.ultimatelaunchpads;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_8_R1.EnumParticle;
import net.minecraft.server.v1_8_R1.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * The fields belong to the instance, so they are shared by every player whose events this object
 * receives.
 */
public class Events implements Listener {
	
	private int localId;
	/**
	 * Overwritten by each getPowerHeight call, so it holds only the last value read.
	 */
	private int powerHeight;
	/**
	 * Overwritten by each getPowerPush call, so it holds only the last value read.
	 */
	private int powerPush;
	/**
	 * The names of the players who are sneaking.
	 */
	private Set<String> sneakingPlayers = new HashSet<String>();
	/**
	 * Set to a fresh AIR item at the start of every onClick.
	 */
	private ItemStack refresh;
	/**
	 * Re-read from the plugin config at the start of each handler that uses it, not once at
	 * construction.
	 */
	String prefix;
	
	/**
	 * Records a launchpad when the held item's display name equals the configured
	 * launchpad-block.item-name after Utils.chat translates colour codes. The ID joins the block
	 * coordinates with underscores, so a block at (10, 64, -5) gets "10_64_-5". The world is
	 * stored as a field but is not part of the ID, so the same coordinates in two worlds share one
	 * record. New pads start with the global power-height and power-push.
	 */
	@EventHandler
	public void PlaceEvent(BlockPlaceEvent e) throws IOException {
		prefix = Main.getInstance().getConfig().getString("prefix");
        Player p = e.getPlayer();
        Block b = e.getBlockPlaced();
		// The file is read fresh on every placement. loadConfiguration on a missing file yields an
		// empty configuration, so the first save creates data.yml.
		File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
        // A missing item, meta or display name means a plain block, and the placement goes ahead
        // untouched.
        if(p.getItemInHand()==null) return;
        if(p.getItemInHand().getItemMeta()==null) return;
		if(p.getItemInHand().getItemMeta().getDisplayName()==null) return;
        if (p.getItemInHand().getItemMeta().getDisplayName().equals(Utils.chat(Main.getInstance().getConfig().getString("launchpad-block.item-name")))) {
        	// Without ul.place the placement is cancelled, so no block is left without a record.
        	if (!p.hasPermission("ul.place")) {
        		p.sendMessage(Utils.chat(prefix+"&cYou do not have permission to place launchpads (ul.place)"));
        		e.setCancelled(true);
        		return;
        	}
    		int blx = b.getLocation().getBlockX();
    		int bly = b.getLocation().getBlockY();
    		int blz = b.getLocation().getBlockZ();
    		String id = blx+"_"+bly+"_"+blz;
        	p.sendMessage(Utils.chat(prefix+"&7You successfully &aplaced &7a launchpad. &6(ID: "+id+")"));
	        p.playSound(p.getLocation(), Sound.ITEM_PICKUP, 1, 1);
			// Writes go into the loaded copy and reach disk only at save. A record with the same
			// ID is replaced, including its powers.
			c.set("launchpads."+id+".world", b.getWorld().getName());
		    c.set("launchpads."+id+".x", b.getX());
		    c.set("launchpads."+id+".y", b.getY());
		    c.set("launchpads."+id+".z", b.getZ());
		    c.set("launchpads."+id+".material", b.getType().toString());
		    c.set("launchpads."+id+".power-height", Main.getInstance().getConfig().getInt("power-height"));
		    c.set("launchpads."+id+".power-push", Main.getInstance().getConfig().getInt("power-push"));
	        c.save(datafile);
        }
	}
	
	/**
	 * The event fires before the sneak state changes, so p.isSneaking() still returns the old
	 * state. The set stores its inverse, which is the new state.
	 */
	@EventHandler
	public void onSneak(PlayerToggleSneakEvent e) {
		Player p = e.getPlayer();
		if (p.isSneaking())
			sneakingPlayers.remove(p.getName());
		else
			sneakingPlayers.add(p.getName());
	}
	
	/**
	 * Deletes the record when both the broken block's coordinate ID and its world match a stored
	 * pad. A block at the same coordinates in another world fails the world check, so its record
	 * stays and the break goes ahead.
	 */
	@EventHandler
	public void BreakEvent(BlockBreakEvent e) throws IOException {
		prefix = Main.getInstance().getConfig().getString("prefix");
		ItemStack item = new ItemStack(Material.getMaterial(Main.getInstance().getConfig().getString("launchpad-block.material")));
        Player p = e.getPlayer();
        Block b = e.getBlock();
		File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
		int blx = b.getLocation().getBlockX();
		int bly = b.getLocation().getBlockY();
		int blz = b.getLocation().getBlockZ();
		String id = blx+"_"+bly+"_"+blz;
        ConfigurationSection bs = c.getConfigurationSection("launchpads");
        // Walks every stored key to find the broken block's ID in the pad's world. Any block that
        // isn't a pad passes through with no effect.
        for (String key : bs.getKeys(false)) {
        	if(key.equals(id) && b.getWorld().getName().equals(bs.getString(key+".world"))) {
            	// Without ul.break the break is cancelled, so the block and its record stay
            	// together.
            	if (!p.hasPermission("ul.break")) {
            		p.sendMessage(Utils.chat(prefix+"&cYou do not have permission to break launchpads (ul.break)"));
            		e.setCancelled(true);
            		return;
            	}
	        	p.sendMessage(Utils.chat(prefix+"&7You successfully &cremoved &7a launchpad. &6(ID: "+id+")"));
		        p.playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
				// Setting the ID path to null drops the whole record with all its fields.
				c.set("launchpads."+id, null);
		        c.save(datafile);
        	}
        }
	}
	
	/**
	 * Launches a player who stands on a pad or inside its block. This runs on every movement
	 * event, and each time it reads data.yml and scans every record.
	 */
	@EventHandler
	public void WalkEvent(PlayerMoveEvent e) {
		prefix = Main.getInstance().getConfig().getString("prefix");
		ItemStack item = new ItemStack(Material.getMaterial(Main.getInstance().getConfig().getString("launchpad-block.material")));
		String particleinconfig = Main.getInstance().getConfig().getString("particle");
		String soundinconfig = Main.getInstance().getConfig().getString("sound");
        Player p = e.getPlayer();
        Location ploc = p.getLocation();
		File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
        // Returns before the section is read when no pad file exists yet.
        if(!datafile.exists()) return;
        ConfigurationSection bs = c.getConfigurationSection("launchpads");
        for (String key : bs.getKeys(false)) {
        	int x = bs.getInt(key+".x");
        	int y = bs.getInt(key+".y");
        	int z = bs.getInt(key+".z");
        	World w = Bukkit.getWorld(bs.getString(key+".world"));
        	Location padLoc = new Location(w, x, y, z);
        	int feetX = ploc.getBlockX();
        	int feetY = ploc.getBlockY();
        	int feetZ = ploc.getBlockZ();
        	// Block coordinates are taken first, so subtracting one lowers the whole-block
        	// position. For example, feet at (3.7, 65.0, 8.2) check the blocks (3, 64, 8) and (3,
        	// 65, 8).
        	Location belowFeetLoc = new Location(ploc.getWorld(), feetX, feetY, feetZ).subtract(0, 1, 0);
        	Location feetLoc = new Location(ploc.getWorld(), feetX, feetY, feetZ);
    		// Rebuilt from the stored coordinates, so it matches the key PlaceEvent wrote and is
    		// used to look up powers.
    		String id = x+"_"+y+"_"+z;


    		// Passed as the packet's three offset floats after the position.
    		float red = 0;
    		float green = 0;
    		float blue = 0;
        	if (belowFeetLoc.getBlock().equals(padLoc.getBlock()) || feetLoc.getBlock().equals(padLoc.getBlock())) {
        	// A player without ul.use gets this message on each move over the pad and is not
        	// launched.
        	if (!p.hasPermission("ul.use")) {
        		p.sendMessage(Utils.chat(prefix+"&CYou do not have permission use launchpads. (ul.use)"));
        		return;
        	}
        	// The look direction is a unit vector, so push scales it: push 2 while looking level
        	// north gives (0, 0, -2). The next line replaces only Y with the height power, so
        	// pitch never changes the vertical launch.
        	p.setVelocity(p.getLocation().getDirection().multiply(getPowerPush(id)));
    		p.setVelocity(new Vector(p.getVelocity().getX(), getPowerHeight(id), p.getVelocity().getZ()));
    		// "none" turns sound off. Any other value must name a Sound constant, because valueOf
    		// throws otherwise and the player gets a message instead.
    		if (!soundinconfig.equals("none")) {
    		try {
        		p.getWorld().playSound(ploc, Sound.valueOf(soundinconfig), 1, 1);

    		} catch (Exception es) {
        		p.sendMessage(Utils.chat(prefix+"&cSound error, please check config,yml."));

    		}
    		}
    		// The same packet is sent this many times, only over this player's connection.
    		int particle_count = Main.getInstance().getConfig().getInt("particle-count");
    		if (!particleinconfig.equals("none")) {
    			try {
    				// EnumParticle.valueOf throws on an unknown name, which the catch below
    				// reports. The boolean asks for long-distance display.
    				PacketPlayOutWorldParticles particles = new PacketPlayOutWorldParticles(EnumParticle.valueOf(particleinconfig), true, (float) ploc.getX(), (float) ploc.getY(), (float) ploc.getZ(), red, green, blue, 0f, 0, new int[]{0});
	        		for (int i = 0; i < particle_count; i++) {
	                    ((CraftPlayer)p).getHandle().playerConnection.sendPacket(particles);
	        		}
    			} catch (Exception es) {
	        		p.sendMessage(Utils.chat(prefix+"&cParticle error, please check config,yml."));
    			}
    		}
        	} 
        }
	}
	
	
	/**
	 * Shows a pad's stored record to a sneaking player who right-clicks it. The clicked block's ID
	 * is compared with each key but the world is not checked, so a block at those coordinates in
	 * any world matches.
	 */
	@EventHandler
	public void BlockClick(PlayerInteractEvent e) {
		prefix = Main.getInstance().getConfig().getString("prefix");
       if(e.getAction()==Action.RIGHT_CLICK_BLOCK) {  //checking if right clicked the block
			File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
	        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
	        Player p = e.getPlayer();
	        ConfigurationSection bs = c.getConfigurationSection("launchpads");
	        for (String key : bs.getKeys(false)) {
	        	int x = e.getClickedBlock().getX();
	        	int y = e.getClickedBlock().getY();
	        	int z = e.getClickedBlock().getZ();
	    		String id = x+"_"+y+"_"+z;
				// Info is shown only for a right-click on a pad while the player sneaks. The
				// event is cancelled so the block's normal interaction doesn't happen.
				if (sneakingPlayers.contains(p.getName()) && key.equals(id)) {
			    	// Without ul.info the interaction is still cancelled, so the block's normal
			    	// use doesn't happen.
			    	if (!p.hasPermission("ul.info")) {
			    		p.sendMessage(Utils.chat(prefix+"&cYou do not have permission to view information about launchpads (ul.info)"));
			    		e.setCancelled(true);
			    		return;
			    	}
			    	p.sendMessage(Utils.chat("&8&m-------------------------------------"));
			    	p.sendMessage(Utils.chat("&7Information about launchpad &6"+id+"&7."));
			    	p.sendMessage(Utils.chat("&8- &7World &8» &a"+c.getString("launchpads."+id+".world")));
			    	p.sendMessage(Utils.chat("&8- &7X &8» &a"+c.getString("launchpads."+id+".x")));
			    	p.sendMessage(Utils.chat("&8- &7Y &8» &a"+c.getString("launchpads."+id+".y")));
			    	p.sendMessage(Utils.chat("&8- &7Z &8» &a"+c.getString("launchpads."+id+".z")));
			    	p.sendMessage(Utils.chat("&8- &7Material &8» &a"+c.getString("launchpads."+id+".material")));
			    	// Powers come through getPowerHeight and getPowerPush, which reread data.yml
			    	// and can fall back to the config values.
			    	p.sendMessage(Utils.chat("&8- &7Power &8» &aHeight: "+getPowerHeight(id)+", Push: "+getPowerPush(id)));
			    	p.sendMessage(Utils.chat("&8&m-------------------------------------"));

			    	p.playSound(p.getLocation(), Sound.NOTE_PLING, 1, 1);
			    	e.setCancelled(true);
			    	return;
				}
	        }
	    }
		
	}
	/**
	 * Routes clicks in the plugin's menus by comparing inventory titles and item names, both with
	 * colour codes translated. The click is tested against every stored pad in turn, and only the
	 * pad whose coloured ID matches the item name or the title acts.
	 */
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
		refresh = Utils.createItem(Material.AIR, null, null, 1);
        ConfigurationSection bs = c.getConfigurationSection("launchpads");

        // Empty slots and items without a display name are ignored before any title is checked.
        if(e.getCurrentItem()==null) return;
        if(e.getCurrentItem().getType()==null) return;
        if(e.getCurrentItem().getItemMeta()==null) return;
        if(e.getCurrentItem().getItemMeta().getDisplayName()==null) {
        	return;
        }
        Inventory clickedInv = e.getClickedInventory();
        String itemName = e.getCurrentItem().getItemMeta().getDisplayName();
        for(String key:bs.getKeys(false)) {
    		prefix = Main.getInstance().getConfig().getString("prefix");
        	int x = bs.getInt(key+".x");
        	int y = bs.getInt(key+".y");
        	int z = bs.getInt(key+".z");
        	World w = Bukkit.getWorld(bs.getString(key+".world"));
            Location launchpadLoc = new Location(w, x, y, z).subtract(0, -1, 0);
            Location launchpadLocNoSubtract = new Location(w, x, y, z);
            // Location.subtract changes the object itself, so launchpadLoc is now at (x-1, y+1, z).
            // For pad 10_64_-5 that is (9, 65, -5), and the Teleport button sends the player there.
            launchpadLoc.subtract(1, 0, 0);
    		String id = x+"_"+y+"_"+z;
        	// The all-pads list is recognised by its title. Clicking the entry named with this
        	// pad's coloured ID opens that pad's menu.
        	if(clickedInv.getTitle().equals(Utils.chat(prefix+"&aAll launchpads"))) {
                System.out.println("first gui");


        		if(itemName.equals(Utils.chat("&6"+id))) {
        	    	e.setCancelled(true);
        	    	p.closeInventory();
    	    	   p.sendMessage("listener working");
        	    	p.openInventory(GUIs.getLaunchpadMenu(id));
        		} 
        	}          
        	// The pad menu and both editors share the title "&6"+id, so each button below is
        	// recognised in any of them. The material checks tie the edit and teleport buttons to
        	// their icons.
        	if(clickedInv.getTitle().equals(Utils.chat("&6"+id))) {
                System.out.println("second gui");

         	  if(itemName.equals(Utils.chat("&cBack"))) {
	        	  e.setCancelled(true);
	        	  p.sendMessage("listener working");
	        	  p.openInventory(GUIs.MainPanel());
	    	  }
        		if(itemName.equals(Utils.chat("&aEdit height power")) && e.getCurrentItem().getType().equals(Material.FEATHER)) {
        			e.setCancelled(true);
        			// With colour stripped the title is the bare ID, such as "10_64_-5", which is
        			// passed as both arguments.
        			String title = e.getInventory().getTitle();
        			title = ChatColor.stripColor(title);
    	    	   p.sendMessage("listener working");
        	    	p.closeInventory();
        	    	p.openInventory(GUIs.EditHeightPower(title, title));
        		}
        		if(itemName.equals(Utils.chat("&aEdit push power")) && e.getCurrentItem().getType().equals(Material.MINECART)) {
        			e.setCancelled(true);
        			String title = e.getInventory().getTitle();
        			title = ChatColor.stripColor(title);
        	    	p.openInventory(GUIs.EditPushPower(title, title));
        		}
        		if(itemName.equals(Utils.chat("&5Teleport")) && e.getCurrentItem().getType().equals(Material.ENDER_PEARL)) {
        			e.setCancelled(true);
        			p.sendMessage(Utils.chat(prefix+"&aYou have been teleported to the launchpad &6"+id));
        			
        			p.teleport(launchpadLoc);
        		}
        		// Deletes the record and saves. It then turns the block to air and moves the
        		// player to the pad's own coordinates.
        		if(itemName.equals(Utils.chat("&cRemove"))) {
                	e.setCancelled(true);
        			p.sendMessage(Utils.chat(prefix+"&7You successfully &cremoved &7a launchpad. &6(ID: "+id+")"));
    				c.set("launchpads."+id, null);
    				try {
    					c.save(datafile);
    				} catch(IOException es) {
    					es.printStackTrace();
    				}
    				// setType changes the block directly without a BlockBreakEvent, so BreakEvent
    				// does not run here.
    				launchpadLocNoSubtract.getBlock().setType(Material.AIR);
        			p.closeInventory();
 	        		p.teleport(launchpadLocNoSubtract);
    		        p.playSound(launchpadLocNoSubtract, Sound.ITEM_BREAK, 1, 1);
        		}
        		// A left click steps height by 1 and a right click by 10. Push below steps by 1 or
        		// 2, matching the lore in the editors.
        		if(itemName.equals(Utils.chat("&aIncrease height power"))) {
   	        		e.setCancelled(true);
   	        		changePower(p, c, datafile, id, "power-height", e.isRightClick() ? 10 : 1);
    	    }
    	  if(itemName.equals(Utils.chat("&cDecrease height power"))) {
	        	e.setCancelled(true);
	        	changePower(p, c, datafile, id, "power-height", e.isRightClick() ? -10 : -1);
	    	  }
  	    if(itemName.equals(Utils.chat("&aIncrease push power"))) {
       		e.setCancelled(true);
       		changePower(p, c, datafile, id, "power-push", e.isRightClick() ? 2 : 1);
    	    }
	      
  	  if(itemName.equals(Utils.chat("&cDecrease push power"))) {

      		e.setCancelled(true);
      		changePower(p, c, datafile, id, "power-push", e.isRightClick() ? -2 : -1);
    	    }
          }
    		}
      }

	/**
	 * Changes the pad's power-height or power-push by the given amount, saves data.yml and shows
	 * the editor again with the new value.
	 */
	private void changePower(Player p, FileConfiguration c, File datafile, String id, String power, int change) {
		// A missing value reads as 0, so the first change on a pad without the field stores just
		// the change, such as -1. No bound is applied.
		c.set("launchpads."+id+"."+power, c.getInt("launchpads."+id+"."+power) + change);
		try {
			c.save(datafile);
		} catch(IOException es) {
			es.printStackTrace();
		}
		// The editor is rebuilt rather than updated, so its lore shows the value just saved.
		p.openInventory(power.equals("power-height") ? GUIs.EditHeightPower(id, id) : GUIs.EditPushPower(id, id));
	}

	/**
	 * Rereads data.yml for this pad's height and stores it in powerHeight. It returns the global
	 * power-height instead when the section's contains check fails.
	 */
	public int getPowerHeight(String id) {
		File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
        this.powerHeight = c.getInt("launchpads."+id+".power-height");
        if(c.getConfigurationSection("launchpads."+id).contains(".power-height")) {
        	return this.powerHeight;
        } else {
        	return Main.getInstance().getConfig().getInt("power-height");
        }
	}

	/**
	 * Works like getPowerHeight but for push, storing the value in powerPush and falling back to
	 * the global power-push.
	 */
	public int getPowerPush(String id) {
		File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
        FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
        this.powerPush = c.getInt("launchpads."+id+".power-push");
        if(c.getConfigurationSection("launchpads."+id).contains(".power-push")) {
        	return this.powerPush;
        } else {
        	return Main.getInstance().getConfig().getInt("power-push");
        }
	}
	
	
}
