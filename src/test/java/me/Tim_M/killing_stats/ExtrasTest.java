/*
 * Covers the plugin's optional parts. These are the stats placeholders served through
 * PlaceholderAPI, a start without PlaceholderAPI, leaderboards that refresh only on a timer when
 * optimization is on, and the glow Utils adds to an item through the server's own classes.
 */
package me.Tim_M.killing_stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ExtrasTest extends PluginTest {

	/**
	 * The unknown placeholder other is left as written.
	 */
	static final String TEXT = " kills=%stats_kills% deaths=%stats_deaths% kdr=%stats_kdr% streak=%stats_streak% other=%stats_other%";

	@Test
	void placeholdersShowEachPlayersStats() throws Exception {
		run("join Alice", "join Bob", "die Bob Alice", "die Bob Alice");
		// Two kills and no deaths give a kdr of 2.0, and the streak equals the two kills.
		assertEquals("kills=2 deaths=0 kdr=2.0 streak=2 other=%stats_other%", run("papi Alice" + TEXT).trim());
		assertEquals("kills=0 deaths=2 kdr=0.0 streak=0 other=%stats_other%", run("papi Bob" + TEXT).trim());
	}

	@Test
	void withoutPlaceholderApiTheWarningShowsAndJobsStillWork() throws Exception {
		// The server from the BeforeEach start is stopped first, so this one replaces it.
		stop();
		start(false);
		String started = run();
		assertTrue(started.contains("[WARNING] [Killing_Stats] PlaceholderAPI not found, disabling support."));
		assertTrue(started.contains("Killing Stats has been enabled."));
		run("join Alice", "op Alice", "join Bob", "die Bob Alice");
		assertTrue(run("as Alice stats").contains("[Kills: 1,"));
		// With no PlaceholderAPI the placeholder comes back unchanged.
		assertEquals("%stats_kills%", run("papi Alice %stats_kills%").trim());
	}

	@Test
	void optimizedLeaderboardsChangeOnlyAtEachUpdate() throws Exception {
		configure("optimization", true, "leaderboard-update", 1);
		run("join Alice", "op Alice", "join Bob", "die Bob Alice");
		// Before the first refresh, the ranked slots show only this filler text.
		assertTrue(run("as Alice stats top kills").contains("slot 11: SKULL_ITEM:3 Preserved for future use."));
		// The 1600 ms waits give the leaderboard-update of 1 time to refresh once.
		Thread.sleep(1600);
		assertTrue(run("as Alice stats top kills").contains("slot 11: SKULL_ITEM:3 #1 Alice's"));
		run("die Alice Bob", "die Alice Bob");
		// Bob now has two kills to Alice's one, but the board still shows the last refresh.
		assertTrue(run("as Alice stats top kills").contains("slot 11: SKULL_ITEM:3 #1 Alice's"));
		Thread.sleep(1600);
		assertTrue(run("as Alice stats top kills").contains("slot 11: SKULL_ITEM:3 #1 Bob's"));
	}

	@Test
	void addGlowGivesACopyWithAnEmptyEnchantmentList() throws Exception {
		ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		ItemStack glowing = new Utils().addGlow(item);
		assertEquals("{ench=[]}", String.valueOf(CraftItemStack.asNMSCopy(glowing).getTag()));
		assertEquals(Material.SKULL_ITEM, glowing.getType());
		// The item given to addGlow still has no tag, so the tag went only to the copy.
		assertFalse(CraftItemStack.asNMSCopy(item).hasTag());

		// A server of no known version has none of the classes.
		Bukkit.setServer((Server) Proxy.newProxyInstance(Server.class.getClassLoader(), new Class<?>[] { Server.class }, (p, m, a) -> null));
		// With no classes found, addGlow gives null rather than throwing.
		assertNull(new Utils().addGlow(item));
	}
}
