/*
 * Drives the launchpad plugin end to end. Each test builds a server over a fresh temporary folder,
 * which enables the plugin. The test then types action lines through act, checks the text they
 * showed, and reads the files the plugin keeps on disk. config edits config.yml, but the running
 * plugin only sees the change after "ul reload" or after a new server is built on the same folder.
 * pad() is the common start: it leaves pad 10_64_-5 in data.yml with height power 1 and push power
 * 2.
 */
package me.welrera.ultimatelaunchpads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R1.CraftServer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the plugin, driven through the stand-in server as its start drives it. */
public class LaunchpadsTest {

	/**
	 * The data.yml path of the pad that pad() places; the ID joins x, y and z with underscores, so
	 * block 10 64 -5 becomes 10_64_-5.
	 */
	private static final String PAD = "launchpads.10_64_-5";

	/**
	 * A new empty folder for each test, so no config.yml or data.yml carries over from another
	 * test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private CraftServer server;

	@Before
	public void start() throws Exception {
		// Building the server loads and enables the plugin at once, so the enable lines and
		// config.yml already exist when a test body starts.
		server = new CraftServer(folder.getRoot(), null);
	}

	/**
	 * Plays the lines in order and joins only what each of them showed, so output from earlier act
	 * calls is never part of the result.
	 */
	private String act(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines)
			out.append(server.act(line));
		return out.toString();
	}

	private File file(String name) {
		// The plugin's data folder, which the server places under plugins/ using the name from
		// plugin.yml.
		return new File(folder.getRoot(), "plugins/UltimateLaunchpads/" + name);
	}

	private FileConfiguration data() {
		// Loaded anew on every call, so each check sees what the plugin last saved.
		return YamlConfiguration.loadConfiguration(file("data.yml"));
	}

	/**
	 * Loads the whole file, changes one path and writes it back, so other keys survive; the
	 * running plugin does not see the change until a reload or a new server.
	 */
	private void config(String path, Object value) throws IOException {
		FileConfiguration c = YamlConfiguration.loadConfiguration(file("config.yml"));
		c.set(path, value);
		c.save(file("config.yml"));
	}

	/** Steve, with every permission, places a pad at 10 64 -5. */
	private String pad() {
		return act("join Steve *", "Steve /ul give", "Steve place 10 64 -5");
	}

	@Test
	public void enableWritesConfigRegistersAndAddsRecipe() throws Exception {
		assertTrue(server.shown().contains("The plugin has been enabled."));
		assertTrue(file("config.yml").exists());
		assertTrue(server.shown().contains("recipe added: SLIME_BLOCK 'Launchpad' {DURABILITY=1} hidden"
				+ " from [%%%, #&#, ###] {#=SLIME_BLOCK, %=STONE_PLATE, &=REDSTONE_BLOCK}"));
		assertTrue(act("stop").contains("The plugin has been disabled."));

		// A second server on the same folder enables again with the edited file, so turning
		// crafting off must leave out the recipe line.
		config("enable-crafting", false);
		server = new CraftServer(folder.getRoot(), null);
		assertFalse(server.shown().contains("recipe added"));
	}

	@Test
	public void helpForConsoleAndPermittedPlayers() {
		String help = act("ul help");
		// The console help is expected to be exactly five lines.
		assertEquals(5, help.split("\n").length);
		assertTrue(help.contains("/ul power <launchpad id> <push/height> <1-15>"));
		// A bare /ul and an unknown subcommand both fall back to the same help text.
		assertEquals(help, act("ul"));
		assertEquals(help, act("ul whatever"));
		// Words after the player name are that player's permissions: Alex gets only ul.help and
		// Bob gets none.
		act("join Alex ul.help", "join Bob");
		assertTrue(act("Alex /ul").contains("[Alex] /ul give [player]"));
		assertTrue(act("Bob /ultimatelaunchpads help").contains("[Bob] [UltimateLaunchpads] You do not have permission to execute this command. (ul.help)"));
	}

	@Test
	public void reloadReadsTheChangedPrefix() throws Exception {
		config("prefix", "&7[Pads] ");
		act("join Bob");
		// The alias rl is refused to Bob just as reload would be.
		assertTrue(act("Bob /ul rl").contains("You do not have permission to reload the configuration file. (ul.reload)"));
		assertTrue(act("ul reload").contains("[UltimateLaunchpads] The UltimateLaunchpads configuration file was successfully reloaded."));
		// The reload confirmation above still uses the old prefix, while this message after the
		// reload shows the new "[Pads]" one.
		assertTrue(act("ul give").contains("[Pads] Please specify a player"));
	}

	@Test
	public void giveMakesTheConfiguredItem() throws Exception {
		// The configured id of 3 is expected to come back as the item's durability.
		config("launchpad-block.id", 3);
		act("ul reload", "join Steve *");
		assertTrue(act("Steve /ul give").contains("[Steve] [UltimateLaunchpads] You gave yourself a launchpad."));
		ItemStack item = Bukkit.getPlayer("Steve").getInventory().getItem(0);
		ItemMeta meta = item.getItemMeta();
		assertEquals(Material.SLIME_BLOCK, item.getType());
		assertEquals(3, item.getDurability());
		assertEquals(Utils.chat("&aLaunchpad"), meta.getDisplayName());
		assertEquals(Integer.valueOf(1), meta.getEnchants().get(Enchantment.DURABILITY));
		assertTrue(meta.hasItemFlag(ItemFlag.HIDE_ENCHANTS));

		config("launchpad-block.is-enchanted", false);
		act("ul reload", "Steve /ul give");
		// Slot 0 still holds the first item, so the second give lands in slot 1, this time with no
		// enchantments.
		assertTrue(Bukkit.getPlayer("Steve").getInventory().getItem(1).getItemMeta().getEnchants().isEmpty());
	}

	@Test
	public void giveToOthersAndItsRefusals() {
		act("join Steve *", "join Bob");
		assertTrue(act("ul give").contains("Please specify a player to give the launchpad to."));
		assertTrue(act("ul give Alex").contains("The specified player was not found."));
		assertTrue(act("Steve /ul give Alex").contains("[Steve] [UltimateLaunchpads] The specified player was not found."));
		assertTrue(act("ul give Bob").contains("You gave Bob a launchpad."));
		assertTrue(act("Steve /ul give Bob").contains("[Steve] [UltimateLaunchpads] You gave Bob a launchpad."));
		// One give from the console and one from Steve leave two separate non-empty stacks in
		// Bob's inventory.
		assertEquals(2, Arrays.stream(Bukkit.getPlayer("Bob").getInventory().getContents()).filter(i -> i != null).count());
		assertTrue(act("Bob /ul give").contains("You do not have permission to give launchpads. (ul.give)"));
		assertTrue(act("Bob /ul give Steve").contains("You do not have permission to give launchpads. (ul.give)"));
		// Adds 36 single stones; from here on the tests expect Steve's inventory to count as full.
		act("Steve get STONE 36");
		assertTrue(act("ul give Steve").contains("You cannot give Steve a launchpad because their inventory is full."));
		assertTrue(act("Steve /ul give").contains("You cannot give yourself a launchpad because your inventory is full."));
	}

	@Test
	public void panelListsThePadsForPlayersOnly() {
		act("join Steve *");
		String empty = act("Steve /ul panel");
		assertTrue(empty.contains("[Steve] opens '[UltimateLaunchpads] All launchpads'"));
		// With no pads saved, the panel opens but lists no slot lines.
		assertFalse(empty.contains("slot"));
		act("Steve /ul give", "Steve place 10 64 -5");
		assertTrue(act("Steve /ul panel").contains("[Steve]   slot 0: SLIME_BLOCK '10_64_-5' [Click to modify.]"));
		assertTrue(act("ul panel").contains("This command can only be executed by a player."));
		act("join Bob");
		String refused = act("Bob /ul panel");
		assertTrue(refused.contains("You do not have permission to open the launchpads panel. (ul.panel)"));
		// A refused player gets only the message; no inventory is opened.
		assertFalse(refused.contains("opens"));
	}

	@Test
	public void powerSetsDataAndWarnsOverTheLimits() {
		pad();
		assertTrue(act("ul power 10_64_-5 height 3").contains("The launchpad 10_64_-5 had its height power set to 3"));
		// The console command is saved straight to data.yml.
		assertEquals(3, data().getInt(PAD + ".power-height"));
		// The limits depend on who sends the command. A player is warned for push above 15 and for
		// height above 10. The console is warned for either above 15, so height 15 passes
		// silently.
		assertFalse(act("Steve /ul power 10_64_-5 push 15").contains("WARNING"));
		assertTrue(act("Steve /ul power 10_64_-5 push 16").contains("WARNING: Push power values over 15"));
		// A value that draws a warning is still stored.
		assertEquals(16, data().getInt(PAD + ".power-push"));
		assertTrue(act("Steve /ul power 10_64_-5 height 11").contains("WARNING: Height power values over 10"));
		assertTrue(act("ul power 10_64_-5 push 16").contains("WARNING: Power values over 15"));
		assertTrue(act("ul power 10_64_-5 height 16").contains("WARNING: Power values over 15"));
		assertFalse(act("ul power 10_64_-5 height 15").contains("WARNING"));
	}

	@Test
	public void powerRefusesBadArguments() {
		pad();
		// Each check runs twice: once from the console (empty prefix) and once as Steve, where
		// "Steve /" turns the line into his typed command.
		for (String who : new String[] { "", "Steve /" }) {
			assertTrue(act(who + "ul power 1_2_3 push 4").contains("The launchpad ID you specified (1_2_3) is not valid."));
			assertTrue(act(who + "ul power 10_64_-5 push x").contains("x is not a number."));
			assertTrue(act(who + "ul power 10_64_-5 height y").contains("y is not a number."));
			// An unknown power kind, or a missing value, both give the usage line.
			assertTrue(act(who + "ul power 10_64_-5 speed 4").contains("Usage: /ul power <launchpad id> <push/height>"));
			assertTrue(act(who + "ul power 10_64_-5 push").contains("Usage: /ul power <launchpad id> <push/height>"));
		}
		act("join Bob");
		assertTrue(act("Bob /ul power 10_64_-5 height 50").contains("You do not have permission to modify the power of launchpads. (ul.power)"));
		// The defaults of 1 and 2 are unchanged, so none of the refused or malformed calls wrote
		// to data.yml.
		assertEquals(1, data().getInt(PAD + ".power-height"));
		assertEquals(2, data().getInt(PAD + ".power-push"));
	}

	@Test
	public void placeWritesThePad() {
		String out = pad();
		assertTrue(out.contains("[Steve] [UltimateLaunchpads] You successfully placed a launchpad. (ID: 10_64_-5)"));
		assertTrue(out.contains("[Steve] hears ITEM_PICKUP"));
		assertEquals("world", data().getString(PAD + ".world"));
		assertEquals(Arrays.asList(10, 64, -5), Arrays.asList(data().getInt(PAD + ".x"), data().getInt(PAD + ".y"), data().getInt(PAD + ".z")));
		assertEquals("SLIME_BLOCK", data().getString(PAD + ".material"));
		assertEquals(1, data().getInt(PAD + ".power-height"));
		assertEquals(2, data().getInt(PAD + ".power-push"));

		// Slot 1 now holds plain stone; placing it must not add a second pad entry.
		act("Steve get STONE", "Steve hold 1");
		assertTrue(act("Steve place 1 64 1").contains("block 1 64 1 is now STONE"));
		assertEquals(1, data().getConfigurationSection("launchpads").getKeys(false).size());

		act("join Bob", "ul give Bob");
		out = act("Bob place 5 64 5");
		// Bob lacks ul.place, so the event is cancelled and the server puts back the air the block
		// had before.
		assertTrue(out.contains("[Bob] [UltimateLaunchpads] You do not have permission to place launchpads (ul.place)"));
		assertTrue(out.contains("[Bob] place cancelled"));
		assertEquals(Material.AIR, Bukkit.getWorld("world").getType(5, 64, 5));
		assertFalse(data().contains("launchpads.5_64_5"));
	}

	@Test
	public void breakRemovesThePad() {
		act("join Steve *");
		// Breaking an ordinary block shows only the server's own line, with nothing from the
		// plugin.
		assertEquals("[world] block 1 1 1 is now AIR\n", act("Steve break 1 1 1"));
		act("Steve /ul give", "Steve place 10 64 -5", "join Bob");
		String out = act("Bob break 10 64 -5");
		assertTrue(out.contains("You do not have permission to break launchpads (ul.break)"));
		// A refused break leaves both the block and its data entry in place.
		assertEquals(Material.SLIME_BLOCK, Bukkit.getWorld("world").getType(10, 64, -5));
		assertTrue(data().contains(PAD));

		out = act("Steve break 10 64 -5");
		assertTrue(out.contains("[Steve] [UltimateLaunchpads] You successfully removed a launchpad. (ID: 10_64_-5)"));
		assertTrue(out.contains("[Steve] hears ITEM_BREAK"));
		assertFalse(data().contains(PAD));
	}

	@Test
	public void steppingOnAPadLaunches() {
		pad();
		// Z -4.5 floors to block -5, so Steve stands over the pad. At yaw 180 the look direction
		// is (0, 0, -1), and the expected (0, 1, -2) matches push 2 along that direction with
		// height 1 as the upward part.
		String out = act("Steve move 10.5 65 -4.5 180 0");
		assertTrue(out.contains("[Steve] velocity (0, 1, -2)"));
		assertTrue(out.contains("[world] sound FIREWORK_LAUNCH at world (10.5, 65, -4.5)"));
		// Exactly five firework-spark packets are expected for each launch.
		assertEquals(5, out.split("packet particles FIREWORKS_SPARK", -1).length - 1);
		// At yaw -90 the direction is (1, 0, 0), giving (2, 1, 0); standing at y 64, level with
		// the pad, is also expected to launch.
		assertTrue(act("Steve move 10.5 64 -4.5 -90 0").contains("[Steve] velocity (2, 1, 0)"));
		assertFalse(act("Steve move 20 65 20").contains("velocity"));

		act("join Bob");
		out = act("Bob move 10.5 65 -4.5");
		assertTrue(out.contains("[Bob] [UltimateLaunchpads] You do not have permission use launchpads. (ul.use)"));
		assertFalse(out.contains("velocity"));
	}

	@Test
	public void soundAndParticlesCanBeOffOrWrong() throws Exception {
		pad();
		config("sound", "none");
		config("particle", "none");
		act("ul reload");
		String out = act("Steve move 10.5 65 -4.5 180 0");
		// With sound and particle set to "none", the launch is the only line shown.
		assertEquals("[Steve] velocity (0, 1, -2)\n", out);

		config("sound", "NO_SOUND");
		config("particle", "NO_PARTICLE");
		act("ul reload");
		out = act("Steve move 10.5 65 -4.5 180 0");
		// Unknown names produce error messages, but the launch still happens.
		assertTrue(out.contains("Sound error, please check config,yml."));
		assertTrue(out.contains("Particle error, please check config,yml."));
		assertTrue(out.contains("[Steve] velocity (0, 1, -2)"));
	}

	@Test
	public void sneakingRightClickShowsInfoToThatPlayer() {
		pad();
		// The server flips the sneak state after the event, so Steve is now sneaking; Alex has
		// every permission but is not sneaking.
		act("join Alex *", "join Bob", "Steve sneak");
		String out = act("Steve rightclick 10 64 -5");
		for (String line : new String[] { "Information about launchpad 10_64_-5.", "World » world", "X » 10", "Y » 64", "Z » -5",
				"Material » SLIME_BLOCK", "Power » Height: 1, Push: 2", "[Steve] hears NOTE_PLING" })
			assertTrue(line, out.contains(line));
		// Nothing is shown for a player who is not sneaking, or for a block that is no pad.
		assertEquals("", act("Alex rightclick 10 64 -5"));
		assertEquals("", act("Steve rightclick 9 64 -5"));
		// A second sneak action toggles sneaking off again, so the next right-click shows nothing.
		act("Steve sneak");
		assertEquals("", act("Steve rightclick 10 64 -5"));
		act("Bob sneak");
		assertTrue(act("Bob rightclick 10 64 -5").contains("You do not have permission to view information about launchpads (ul.info)"));
	}

	@Test
	public void padMenuEditsPowers() {
		pad();
		act("Steve /ul panel");
		// Slot 0 of the panel is the only pad, and clicking it opens that pad's menu.
		String out = act("Steve click 0");
		for (String line : new String[] { "slot 10: FEATHER 'Edit height power'", "slot 12: ENDER_PEARL 'Teleport'", "slot 14: BARRIER 'Remove'",
				"slot 16: MINECART 'Edit push power'", "slot 18: ARROW 'Back'" })
			assertTrue(line, out.contains(line));
		out = act("Steve click 10");
		assertTrue(out.contains("Current power: 1"));
		// The click is cancelled, so the menu items cannot be taken out.
		assertTrue(out.contains("[Steve] click cancelled"));
		// Each step is a click and the height it should leave. Left-clicking slot 4 adds 1, taking
		// 1 to 2. Right-clicking it adds 10, giving 12. Slot 22 subtracts 1 to give 11, and a
		// right-click there subtracts 10 to give 1.
		String[][] height = { { "4", "2" }, { "4 right", "12" }, { "22", "11" }, { "22 right", "1" } };
		for (String[] step : height) {
			assertTrue(act("Steve click " + step[0]).contains("'Increase height power' [Current power: " + step[1] + ","));
			assertEquals(Integer.parseInt(step[1]), data().getInt(PAD + ".power-height"));
		}
		// Slot 18 returns to the list of all pads.
		assertTrue(act("Steve click 18").contains("[Steve] opens '[UltimateLaunchpads] All launchpads'"));

		act("Steve click 0");
		out = act("Steve click 16");
		assertTrue(out.contains("'Increase push power' [Current power: 2,"));
		assertTrue(out.contains("[Steve] click cancelled"));
		// Push steps by 1 on a left-click and by 2 on a right-click. From 2 the clicks give 3,
		// then 5, then 4, then 2.
		String[][] push = { { "4", "3" }, { "4 right", "5" }, { "22", "4" }, { "22 right", "2" } };
		for (String[] step : push) {
			assertTrue(act("Steve click " + step[0]).contains("'Decrease push power' [Current power: " + step[1] + ","));
			assertEquals(Integer.parseInt(step[1]), data().getInt(PAD + ".power-push"));
		}
	}

	@Test
	public void padMenuTeleportsAndRemoves() {
		pad();
		act("Steve /ul panel", "Steve click 0");
		String out = act("Steve click 12");
		// The teleport target is one block lower in x and one block above the pad.
		assertTrue(out.contains("[Steve] teleported to world (9, 65, -5)"));
		assertTrue(out.contains("[Steve] click cancelled"));
		// Goes back to the list and reopens the pad's menu before removing it.
		act("Steve click 18", "Steve click 0");
		out = act("Steve click 14");
		assertTrue(out.contains("You successfully removed a launchpad. (ID: 10_64_-5)"));
		assertTrue(out.contains("[world] block 10 64 -5 is now AIR"));
		assertFalse(data().contains(PAD));
	}

	@Test
	public void helpersOthersMayCall() {
		ArrayList<String> lore = new ArrayList<>(Arrays.asList("a"));
		// The upper-case &L is lower-cased to the bold code, and the text stays otherwise
		// unchanged.
		assertEquals("\u00a7aHi \u00a7lthere", Utils.chat("&aHi &Lthere"));
		ItemMeta meta = Utils.createItem(Material.FEATHER, "Name", lore, 1).getItemMeta();
		assertEquals("Name", meta.getDisplayName());
		assertEquals(lore, meta.getLore());
		// The last argument, 5, becomes the pane's durability.
		assertEquals(5, Utils.createItemByte(Material.STAINED_GLASS_PANE, "Pane", lore, 1, 5).getDurability());
		assertEquals("Steve", ((SkullMeta) Utils.createSkull(Material.SKULL_ITEM, "Head", lore, 1, 3, "Steve").getItemMeta()).getOwner());

		// 0 is returned when no pad exists yet for the ID.
		assertEquals(0, GUIs.HeightValue("10_64_-5"));
		pad();
		assertEquals(1, GUIs.HeightValue("10_64_-5"));
		assertEquals(2, GUIs.PushValue("10_64_-5"));
		// An ID that is not in data.yml also reads as 0.
		assertEquals(0, GUIs.PushValue("1_2_3"));

		assertTrue(Main.getInstance().hasAvaliableSlot(Bukkit.getPlayer("Steve")));
		act("Steve get STONE 36");
		// After the 36 stones, no slot is reported free.
		assertFalse(Main.getInstance().hasAvaliableSlot(Bukkit.getPlayer("Steve")));
	}
}
