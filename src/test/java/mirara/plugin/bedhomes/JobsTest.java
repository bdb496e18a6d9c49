/*
 * Happy-path tests of the plug-in, each on a fresh Host in its own temporary folder: the default
 * config on start, beds recorded and cleared as blocks are placed and broken, teleports from /home
 * and the /homes menu, reload, group cooldowns and the BedUtils look-ups. Players appear the first
 * time a line names them, standing at 0 64 0.
 */
package mirara.plugin.bedhomes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mirara.plugin.bedhomes.utils.BedUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobsTest {

	/**
	 * Lets steve use the red home; it is needed before /home red or a click on the red bed.
	 */
	static final String RED = "steve perm mirara.bedhomes.cmd.home.red";
	static final String TELEPORTED = "steve teleported to world 10.0 64.0 5.0\n";

	@TempDir
	Path dir;

	// Another plug-in's protection: it cancels every block event.
	public static class Protection implements Listener {
		/**
		 * Takes any BlockEvent, so it cancels both placing and breaking; it is registered after
		 * the plug-in at the same NORMAL priority, so the checks after it hold only if the
		 * plug-in's bed handlers run later and see the cancel.
		 */
		@EventHandler
		public void cancel(BlockEvent event) {
			event.setCancelled(true);
		}
	}

	@Test
	void startSavesTheDefaultConfigAndSaysItLoaded() throws Exception {
		Host host = new Host(dir, null);
		assertEquals("[console] §b[§6Bed§eHomes§b] §r§aConfig loaded\n", host.printed.toString(StandardCharsets.UTF_8));
		assertTrue(new File(host.folder, "config.yml").exists());
	}

	@Test
	void placingABedRecordsItByColourInTheLowerCaseFile() throws Exception {
		Host host = new Host(dir, null);
		// STONE is ignored, and the RED_BED at x 10 replaces the one at x 1 under the single key
		// red; player Steve is saved in users/s/steve.yml.
		host.run("Steve place STONE 1 1 1", "Steve place RED_BED 1 64 1", "Steve place RED_BED 10 64 5");
		YamlConfiguration user = host.user("steve");
		assertEquals(Set.of("red"), user.getConfigurationSection("beds").getKeys(false));
		assertEquals("RED_BED", user.getString("beds.red.material"));
		assertEquals(10.0, user.getLocation("beds.red.location").getX());
		host.server.getPluginManager().registerEvents(new Protection(), null);
		host.run("Steve place RED_BED 1 64 1");
		assertEquals(10.0, host.user("steve").getLocation("beds.red.location").getX());
	}

	@Test
	void breakingTheSavedBedClearsItsEntry() throws Exception {
		Host host = new Host(dir, null);
		// Breaking alex's bed at 1 64 1 leaves steve's red entry at 10 64 5, while breaking
		// steve's blue bed removes its entry.
		host.run("alex place RED_BED 1 64 1", "steve place RED_BED 10 64 5", "steve place BLUE_BED 2 64 0",
				"steve break 1 64 1", "steve break 2 64 0");
		assertEquals(Set.of("red"), host.user("steve").getConfigurationSection("beds").getKeys(false));
		host.server.getPluginManager().registerEvents(new Protection(), null);
		host.run("steve break 10 64 5");
		assertTrue(host.user("steve").contains("beds.red"));
	}

	@Test
	void homeTeleportsToTheBedAndStoresTheUse() throws Exception {
		Host host = new Host(dir, null);
		// The colour matches without regard to case, and success prints only the teleport line.
		assertEquals(TELEPORTED, host.run(RED, "steve place RED_BED 10 64 5", "steve /home RED"));
		assertTrue(host.user("steve").getLong("beds.red.lastUsed", 0) > 0);
	}

	@Test
	void homesMenuShowsEachBedsStatus() throws Exception {
		Host host = new Host(dir, null);
		// The menu has one slot per colour, white at 0 to black at 15: red is cooling down after
		// the /home, blue is allowed but not placed, and green is placed and allowed.
		host.run(RED, "steve perm mirara.bedhomes.cmd.home.blue", "steve perm mirara.bedhomes.cmd.home.green",
				"steve place RED_BED 10 64 5", "steve place GREEN_BED 3 64 3", "steve /home red");
		String menu = host.run("steve /homes");
		assertTrue(menu.startsWith("steve opened §cAvailable Beds\n  0 WHITE_BED §bStatus: §cPermission denied\n"));
		assertTrue(menu.contains("  11 BLUE_BED §bStatus: §cBed not found\n"));
		assertTrue(menu.contains("  13 GREEN_BED §bStatus: §aavailable\n"));
		assertTrue(menu.contains("  14 RED_BED §bStatus: §ccooldown §f600 §csec\n"));
		assertTrue(menu.endsWith("  15 BLACK_BED §bStatus: §cPermission denied\n"));
		assertEquals("[console] This command is only available for players.\n", host.run("/homes"));
	}

	@Test
	void clickingABedInTheMenuTeleports() throws Exception {
		Host host = new Host(dir, null);
		host.run(RED, "steve place RED_BED 10 64 5", "steve /homes");
		assertEquals(TELEPORTED, host.run("steve click 14"));
	}

	@Test
	void reloadRereadsTheConfigWithItsPrefix() throws Exception {
		Host host = new Host(dir, null);
		// The file is written after the start, so only the reload applies the new prefix; the
		// console needs no node, while a player needs the reload one.
		host.writeConfig("prefix: '&aBeds&r '\ncooldowns:\n  default: 5\n");
		assertEquals("[console] §aBeds§r §aConfig loaded\n", host.run("/homes reload"));
		assertEquals("[steve] §aBeds§r §aConfig loaded\n",
				host.run("steve perm mirara.bedhomes.cmd.homes.reload", "steve /homes reload"));
	}

	@Test
	void groupCooldownAppliesToItsMembers() throws Exception {
		Host host = new Host(dir, "cooldowns:\n  default: 600\n  vip: 30\n");
		// The mirara.group.vip node puts steve in group vip, whose 30 seconds replace the default
		// 600.
		host.run(RED, "steve perm mirara.group.vip", "steve place RED_BED 10 64 5", "steve /home red");
		assertEquals("[steve] §cPlease, wait §f30 §cseconds\n", host.run("steve /home red"));
	}

	@Test
	void bedLookUpsGiveSavedBedsAndTheClosest() throws Exception {
		Host host = new Host(dir, null);
		host.run("steve place RED_BED 10 64 5", "steve place BLUE_BED 2 64 0");
		Player steve = host.server.getPlayer("steve");
		List<Block> beds = BedUtils.getAllBeds(steve);
		assertEquals(List.of(Material.RED_BED, Material.BLUE_BED), beds.stream().map(Block::getType).toList());
		// Blue at 2 64 0 is 2 blocks from steve at 0 64 0 and red at 10 64 5 about 11.2, so blue
		// is closest.
		assertEquals(2.0, BedUtils.findClosestBed(steve).getLocation().getX());
		assertTrue(BedUtils.getAllBeds(host.server.getPlayer("alex")).isEmpty());
	}

}
