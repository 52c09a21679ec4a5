/*
 * Handles the /ul command. onCommand reads the prefix and launchpad item settings from the plugin
 * config, then branches on the first argument into help, reload, give, panel or power. An
 * unrecognised subcommand falls back to the help text. Players must hold a ul.* permission for
 * each subcommand, while non-player senders skip those checks and get their replies through the
 * server console sender. The give branches build the launchpad item from config and add it to an
 * inventory, and the power branch edits push or height values under launchpads.<id> in data.yml
 * and saves that file at once.
 */
package me.welrera.ultimatelaunchpads;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Commands implements CommandExecutor {
	
	/**
	 * Holds an id set through setlocalID and read back through getLocalID; onCommand neither reads
	 * nor writes it.
	 */
	private String localid;
	
	// args[0] = subcommand
	// for "power":
	// args[1] = launchpad id
	// args[2] = push/height
	// args[3] = power value

	
	public boolean onCommand(final CommandSender sender, Command command, String s, String[] args) {
		
		// Built on every call, even for subcommands that never give an item, so each give uses
		// whatever material launchpad-block.material holds at that moment; the give branches
		// decorate this one local stack before adding it.
		ItemStack block = new ItemStack(Material.getMaterial(Main.getInstance().getConfig().getString("launchpad-block.material")));
		
		// Read per call rather than cached, so a changed prefix shows on the next command after a
		// reload.
		String prefix = Main.getInstance().getConfig().getString("prefix");
		
		ConsoleCommandSender console = Main.getInstance().getServer().getConsoleSender();
		
		// The length test comes first so a bare /ul never indexes args[0]; an empty call and
		// "help" print the same list.
		if (args.length == 0 || args[0].equals("help")) {
			// Any non-player sender, such as a command block, gets the list with no permission
			// check, and it is written to the server console rather than back to that sender.
			if (!(sender instanceof Player)) {
				console.sendMessage(Utils.chat(prefix + "&aUltimateLaunchpads &8- &7Commands"));
				console.sendMessage(Utils.chat("&a/ul give [player] &8- &7Give a launchpad to yourself or the specified player."));
				console.sendMessage(Utils.chat("&a/ul reload &8- &7Reload the configuration file"));
				console.sendMessage(Utils.chat("&a/ul help &8- &7Show this message"));
				console.sendMessage(Utils.chat("&a/ul power <launchpad id> <push/height> <1-15> &8- &7Modify the power of a launchpad."));
			} else {
				final Player p = (Player) sender;
				
				if (!p.hasPermission("ul.help")) {
					p.sendMessage(Utils.chat(prefix + "&CYou do not have permission to execute this command. (ul.help)"));
				} else {
					p.sendMessage(Utils.chat(prefix + "&aUltimateLaunchpads &8- &7Commands"));
					p.sendMessage(Utils.chat("&a/ul give [player] &8- &7Give a launchpad to yourself or the specified player."));
					p.sendMessage(Utils.chat("&a/ul reload &8- &7Reload the configuration file"));
					p.sendMessage(Utils.chat("&a/ul help &8- &7Show this message"));
					p.sendMessage(Utils.chat("&a/ul power <launchpad id> <push/height> <1-15> &8- &7Modify the power of a launchpad."));
				}
			}
			
		} else if (args[0].equals("reload") || args[0].equals("rl")) {
			// The confirmation is sent first, then reloadConfig rereads the config file from disk,
			// so later commands see the new values.
			if (!(sender instanceof Player)) {
				console.sendMessage(Utils.chat(prefix + "&aThe UltimateLaunchpads configuration file was successfully reloaded."));
				Main.getInstance().reloadConfig();
			} else {
				Player p = (Player) sender;
				
				if (!p.hasPermission("ul.reload")) {
					p.sendMessage(Utils.chat(prefix + "&CYou do not have permission to reload the configuration file. (ul.reload)"));
				} else {
					p.sendMessage(Utils.chat(prefix + "&aThe UltimateLaunchpads configuration file was successfully reloaded."));
					Main.getInstance().reloadConfig();
				}
			}
		} else if (args[0].equals("give")){
			if (!(sender instanceof Player)) {
				// A non-player sender has no inventory of its own, so it must name a target player
				// as args[1].
				if (args.length > 1) {
					try {
						// When no online player matches args[1], t is null and the first
						// dereference of it throws a NullPointerException, which the catch below
						// reports as "player not found".
						Player t = Bukkit.getPlayer(args[1]);
						// The free-slot check runs before the item is built, so a full inventory
						// gets a message and nothing is added.
						if (!Main.getInstance().hasAvaliableSlot(t)) {
							console.sendMessage(Utils.chat(prefix + "&cYou cannot give " + t.getName() + " a launchpad because their inventory is full."));
						} else {
							ItemMeta blockMeta = block.getItemMeta();
							blockMeta.setDisplayName(Utils.chat(Main.getInstance().getConfig().getString("launchpad-block.item-name")));
							// The damage value comes from launchpad-block.id cast to short; 14
							// gives data value 14, while a value above the short range wraps, so
							// 40000 becomes -25536.
							block.setDurability((short) Main.getInstance().getConfig().getInt("launchpad-block.id"));
							boolean isEnchanted = Main.getInstance().getConfig().getBoolean("launchpad-block.is-enchanted");
							// When the flag is set, Unbreaking 1 is added with the level
							// restriction ignored, and HIDE_ENCHANTS hides the enchantment line so
							// only the glint shows.
							if (isEnchanted) {
								blockMeta.addEnchant(Enchantment.DURABILITY, 1, true);
								blockMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							}
							block.setItemMeta(blockMeta);
							// addItem runs only after the slot check above.
							t.getInventory().addItem(block);
							console.sendMessage(Utils.chat(prefix + "&aYou gave " + t.getName() + " a launchpad."));
						}
					} catch (NullPointerException e) {
						console.sendMessage(Utils.chat(prefix + "&cThe specified player was not found."));
					}
				} else {
					console.sendMessage(Utils.chat(prefix + "&cPlease specify a player to give the launchpad to."));
				}
			} else {
				// With a target named, a player needs ul.give and the item is built the same way
				// as in the console branch.
				if (args.length > 1) { // give player launchpad
					final Player p = (Player) sender;
					
					if (!p.hasPermission("ul.give")) {
						p.sendMessage(Utils.chat(prefix + "&CYou do not have permission to give launchpads. (ul.give)"));
					} else {
						try {
							Player t = Bukkit.getPlayer(args[1]);
							if (!Main.getInstance().hasAvaliableSlot(t)) {
								p.sendMessage(Utils.chat(prefix + "&cYou cannot give " + t.getName() + " a launchpad because their inventory is full."));
							} else {
								ItemMeta blockMeta = block.getItemMeta();
								blockMeta.setDisplayName(Utils.chat(Main.getInstance().getConfig().getString("launchpad-block.item-name")));
								block.setDurability((short) Main.getInstance().getConfig().getInt("launchpad-block.id"));
								boolean isEnchanted = Main.getInstance().getConfig().getBoolean("launchpad-block.is-enchanted");
								if (isEnchanted) {
									blockMeta.addEnchant(Enchantment.DURABILITY, 1, true);
									blockMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
								}
								block.setItemMeta(blockMeta);
								t.getInventory().addItem(block);
								p.sendMessage(Utils.chat(prefix + "&aYou gave " + t.getName() + " a launchpad."));
							}
						} catch (NullPointerException e) {
							p.sendMessage(Utils.chat(prefix + "&cThe specified player was not found."));
						}
					}
					
				} else {
					// With no target, the player gives the launchpad to themselves, under the same
					// ul.give permission and free-slot check.
					final Player p = (Player) sender;
					
					if (!p.hasPermission("ul.give")) {
						p.sendMessage(Utils.chat(prefix + "&CYou do not have permission to give launchpads. (ul.give)"));
					} else {
						if (!Main.getInstance().hasAvaliableSlot(p)) {
							p.sendMessage(Utils.chat(prefix + "&cYou cannot give yourself a launchpad because your inventory is full."));
						} else {
							ItemMeta blockMeta = block.getItemMeta();
							blockMeta.setDisplayName(Utils.chat(Main.getInstance().getConfig().getString("launchpad-block.item-name")));
							block.setDurability((short) Main.getInstance().getConfig().getInt("launchpad-block.id"));
							boolean isEnchanted = Main.getInstance().getConfig().getBoolean("launchpad-block.is-enchanted");
							if (isEnchanted) {
								blockMeta.addEnchant(Enchantment.DURABILITY, 1, true);
								blockMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							}
							block.setItemMeta(blockMeta);
							p.getInventory().addItem(block);
							p.sendMessage(Utils.chat(prefix + "&aYou gave yourself a launchpad."));
						}
					}
				}
			}
		} else if (args[0].equals("panel")){
			// The panel is an inventory view, so only a player can open it.
			if (!(sender instanceof Player)) {
				console.sendMessage(Utils.chat(prefix + "&cThis command can only be executed by a player."));
			} else {
				final Player p = (Player) sender;
				if (!p.hasPermission("ul.panel")) {
					p.sendMessage(Utils.chat(prefix + "&CYou do not have permission to open the launchpads panel. (ul.panel)"));
				} else {
					p.openInventory(GUIs.MainPanel());
					// The sound plays at the player's own location with volume 1 and pitch 1 once
					// the panel is open.
					p.playSound(p.getLocation(), Sound.ITEM_PICKUP, 1f, 1f);
				}
			}
		} else if (args[0].equals("power")) {
			
			// data.yml is loaded fresh on every power command, and each change is saved straight
			// after it is set, so this method keeps no copy of launchpad data between calls.
			File datafile = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/data.yml/");
			FileConfiguration c = YamlConfiguration.loadConfiguration(datafile);
			// The keys of this section are the launchpad ids, and contains(id) below accepts an id
			// only if such a key exists.
			ConfigurationSection bs = c.getConfigurationSection("launchpads");
			String id;
			
			if (sender instanceof Player) {
				final Player p = (Player) sender;
				
				if (!p.hasPermission("ul.power")) {
					p.sendMessage(Utils.chat(prefix + "&CYou do not have permission to modify the power of launchpads. (ul.power)"));
				} else if (args.length != 4) {
					p.sendMessage(Utils.chat(prefix + "&cUsage: /ul power <launchpad id> <push/height> <1-20>"));
				} else {
					id = args[1];
					
					if (bs.contains(id)) {
						if (args[2].equals("push")) {
							try {
								// Integer.parseInt turns "12" into 12, while "abc" or "1.5" throws
								// NumberFormatException and reaches the "is not a number" reply.
								int power = Integer.parseInt(args[3]);
								// For id pad1 and value 12 this writes launchpads.pad1.power-push:
								// 12; a key that is already there is overwritten.
								c.set("launchpads." + id + ".power-push", power);
								try {
									c.save(datafile);
								} catch (IOException e) {
									e.printStackTrace();
									p.sendMessage(Utils.chat(prefix + "&cThe data file could not be saved."));
									// Returning here skips the success message and warning; c is
									// local, so the value set in memory is dropped along with it.
									return true;
								}
								p.sendMessage(Utils.chat(prefix + "&7The launchpad &6" + id + "&7 had its push power set to &a" + power));
								
								// The warning is only advice: the value has already been saved, so
								// a push of 16 is stored and then flagged.
								if (power > 15) {
									p.sendMessage(Utils.chat(prefix + "&4&lWARNING: &cPush power values over 15 will lag out the player and the server. Use at your own risk."));
								}
								
							} catch (NumberFormatException ex) {
								p.sendMessage(Utils.chat(prefix + "&c" + args[3] + " is not a number."));
							}
						} else if (args[2].equals("height")) {
							try {
								int power = Integer.parseInt(args[3]);
								c.set("launchpads." + id + ".power-height", power);
								try {
									c.save(datafile);
								} catch (IOException e) {
									e.printStackTrace();
									p.sendMessage(Utils.chat(prefix + "&cThe data file could not be saved."));
									return true;
								}
								p.sendMessage(Utils.chat(prefix + "&7The launchpad &6" + id + "&7 had its height power set to &a" + power));
								// Player height warnings start above 10, while push warnings start
								// above 15.
								if (power > 10) {
									p.sendMessage(Utils.chat(prefix + "&4&lWARNING: &cHeight power values over 10 will lag out the player and the server. Use at your own risk."));
								}
								
							} catch (NumberFormatException ex) {
								p.sendMessage(Utils.chat(prefix + "&c " + args[3] + " is not a number."));
							}
						} else {
							p.sendMessage(Utils.chat(prefix + "&cUsage: /ul power <launchpad id> <push/height> <1-20>"));
						}
					} else {
						p.sendMessage(Utils.chat(prefix + "&cThe launchpad ID you specified (" + id + ") is not valid."));
					}
				}
			} else {
				// The non-player branch runs the same steps without any permission check and
				// replies through the console sender, held here in p.
				final ConsoleCommandSender p = Main.getInstance().getServer().getConsoleSender();
				
				if (args.length != 4) {
					p.sendMessage(Utils.chat(prefix + "&cUsage: /ul power <launchpad id> <push/height> <1-15>"));
				} else {
					id = args[1];
					
					if (bs.contains(id)) {
						if (args[2].equals("push")) {
							try {
								int power = Integer.parseInt(args[3]);
								c.set("launchpads." + id + ".power-push", power);
								try {
									c.save(datafile);
								} catch (IOException e) {
									e.printStackTrace();
									p.sendMessage(Utils.chat(prefix + "&cThe data file could not be saved."));
									return true;
								}
								p.sendMessage(Utils.chat(prefix + "&7The launchpad &6" + id + "&7 had its push power set to &a" + power));
								
								if (power > 15) {
									p.sendMessage(Utils.chat(prefix + "&4&lWARNING: &cPower values over 15 will lag out the player and the server. Use at your own risk."));
								}
								
							} catch (NumberFormatException ex) {
								p.sendMessage(Utils.chat(prefix + "&c" + args[3] + " is not a number."));
							}
						} else if (args[2].equals("height")) {
							try {
								int power = Integer.parseInt(args[3]);
								c.set("launchpads." + id + ".power-height", power);
								try {
									c.save(datafile);
								} catch (IOException e) {
									e.printStackTrace();
									p.sendMessage(Utils.chat(prefix + "&cThe data file could not be saved."));
									return true;
								}
								p.sendMessage(Utils.chat(prefix + "&7The launchpad &6" + id + "&7 had its height power set to &a" + power));
								// In this branch height warnings use the same cutoff of 15 as
								// push, not the 10 used for players.
								if (power > 15) {
									p.sendMessage(Utils.chat(prefix + "&4&lWARNING: &cPower values over 15 will lag out the player and the server. Use at your own risk."));
								}
								
							} catch (NumberFormatException ex) {
								p.sendMessage(Utils.chat(prefix + "&c " + args[3] + " is not a number."));
							}
						} else {
							p.sendMessage(Utils.chat(prefix + "&cUsage: /ul power <launchpad id> <push/height> <1-15>"));
						}
					} else {
						p.sendMessage(Utils.chat(prefix + "&cThe launchpad ID you specified (" + id + ") is not valid."));
					}
				}
			}
		} else {
			// Any subcommand not matched above ends here and shows the same help list as /ul help.
			if (!(sender instanceof Player)) {
				console.sendMessage(Utils.chat(prefix + "&aUltimateLaunchpads &8- &7Commands"));
				console.sendMessage(Utils.chat("&a/ul give [player] &8- &7Give a launchpad to yourself or the specified player."));
				console.sendMessage(Utils.chat("&a/ul reload &8- &7Reload the configuration file"));
				console.sendMessage(Utils.chat("&a/ul help &8- &7Show this message"));
				console.sendMessage(Utils.chat("&a/ul power <launchpad id> <push/height> <1-15> &8- &7Modify the power of a launchpad."));
			} else {
				final Player p = (Player) sender;
				
				if (!p.hasPermission("ul.help")) {
					p.sendMessage(Utils.chat(prefix + "&CYou do not have permission to execute this command. (ul.help)"));
				} else {
					p.sendMessage(Utils.chat(prefix + "&aUltimateLaunchpads &8- &7Commands"));
					p.sendMessage(Utils.chat("&a/ul give [player] &8- &7Give a launchpad to yourself or the specified player."));
					p.sendMessage(Utils.chat("&a/ul reload &8- &7Reload the configuration file"));
					p.sendMessage(Utils.chat("&a/ul help &8- &7Show this message"));
					p.sendMessage(Utils.chat("&a/ul power <launchpad id> <push/height> <1-15> &8- &7Modify the power of a launchpad."));
				}
			}
		}
		// Returning true on every path tells Bukkit the command was handled, so it never prints
		// the plugin.yml usage text; each branch sends its own error messages instead.
		return true;
	}
	
	public String getLocalID() {
		return localid;
	}
	
	public void setlocalID(String id) {
		localid = id;
	}

	

}
