/*
 * Refusal and edge-case tests for the same plug-in, driven through Host and reusing RED and
 * TELEPORTED from JobsTest: who may use /home and /homes, missing or replaced beds, menu clicks,
 * broken configs on reload and how the cooldown is chosen.
 */
package mirara.plugin.bedhomes;

import static mirara.plugin.bedhomes.JobsTest.RED;
import static mirara.plugin.bedhomes.JobsTest.TELEPORTED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {

	static final String DENIED = "[steve] §cPermission denied\n";
	static final String NO_RED_BED = "[steve] No valid red bed found.\n";

	@TempDir
	Path dir;

	@Test
	void homeRefusals() throws Exception {
		Host host = new Host(dir, null);
		assertEquals("[console] This command is only available for players.\n", host.run("/home red"));
		// Without the red node, both /home red and a bare /home are denied.
		assertEquals(DENIED, host.run("steve /home red"));
		assertEquals(DENIED, host.run("steve /home"));
		assertEquals("[steve] Invalid bed color.\n", host.run("steve perm mirara.bedhomes.cmd.home.foo", "steve /home foo"));
		assertEquals(NO_RED_BED, host.run(RED, "steve /home red"));
		// Overwriting the bed with STONE makes the saved entry stale; the failed /home reports it
		// and deletes the entry.
		host.run("steve place RED_BED 10 64 5", "steve place STONE 10 64 5");
		assertEquals(NO_RED_BED, host.run("steve /home red"));
		assertFalse(host.user("steve").contains("beds.red"));
	}

	@Test
	void menuClickRefusalsAndCancelling() throws Exception {
		Host host = new Host(dir, null);
		host.run("steve /homes");
		// The plug-in cancels clicks in its menu, so no took line is printed, and clicking the
		// empty slot 20 prints nothing at all.
		assertEquals(DENIED, host.run("steve click 14"));
		assertEquals(NO_RED_BED, host.run(RED, "steve click 14"));
		host.run("steve place RED_BED 10 64 5", "steve place STONE 10 64 5", "steve /homes");
		assertEquals(NO_RED_BED, host.run("steve click 14"));
		assertFalse(host.user("steve").contains("beds.red"));
		host.run("steve place RED_BED 10 64 5", "steve /homes", "steve click 14");
		assertEquals("[steve] You must wait before using this bed again.\n", host.run("steve click 14"));
		assertEquals("", host.run("steve click 20"));

		// The plug-in leaves clicks in a plain chest alone, so the server hands over the item.
		Inventory other = host.server.createInventory(null, InventoryType.CHEST, "Chest");
		other.addItem(new ItemStack(Material.RED_BED));
		host.server.getPlayer("steve").openInventory(other);
		assertEquals("steve took RED_BED\n", host.run("steve click 0"));
	}

	@Test
	void reloadRefusesABrokenConfigAndOpensTheMenuWithoutPermission() throws Exception {
		Host host = new Host(dir, null);
		host.writeConfig("prefix: 'x '\n");
		// A config missing cooldowns, or with an empty one, is refused, and the message keeps the
		// old prefix.
		assertEquals("[console] §b[§6Bed§eHomes§b] §r§cConfig is broken\n", host.run("/homes reload"));
		host.writeConfig("cooldowns: {}\n");
		assertEquals("[console] §b[§6Bed§eHomes§b] §r§cConfig is broken\n", host.run("/homes reload"));
		// A player without the reload node gets the menu instead.
		assertTrue(host.run("steve /homes reload").startsWith("steve opened §cAvailable Beds\n"));
	}

	@Test
	void cooldownIsNoneForStarAndDefaultsTo600() throws Exception {
		Host host = new Host(dir, "cooldowns:\n  vip: 30\n");
		// The literal * node skips the cooldown, so the second /home teleports again.
		host.run(RED, "steve perm *", "steve place RED_BED 10 64 5", "steve /home red");
		assertEquals(TELEPORTED, host.run("steve /home red"));
		host.run("alex perm mirara.bedhomes.cmd.home.red", "alex place RED_BED 1 64 1", "alex /home red");
		// With no default key, alex, who is not in vip, waits 600 seconds.
		assertEquals("[alex] §cPlease, wait §f600 §cseconds\n", host.run("alex /home red"));
	}

}
