/*
 * Plays joins, deaths, world moves and the stats command, then reads stats.yml and the printed
 * menus. In a line like "die Bob Alice", Bob dies to Alice, and "die Bob" is a death with no
 * killer. Stats written to stats.yml stay across the restarts that configure makes, so a later
 * step in the same test starts from the earlier numbers.
 */
package me.Tim_M.killing_stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PlayerJobsTest extends PluginTest {

	@Test
	void firstJoinMakesARecordThatLaterJoinsKeep() throws Exception {
		run("join Alice");
		for (String key : "kills deaths currentkillstreak topkillstreak".split(" ")) {
			// The first join writes all four keys as 0.
			assertEquals("0", stat("Alice", key), key);
		}
		// Alice joins again after her kill, and the kill is kept.
		run("join Bob", "die Bob Alice", "join Alice");
		assertEquals("1", stat("Alice", "kills"));
	}

	@Test
	void killsAndDeathsAreCounted() throws Exception {
		run("join Alice", "join Bob", "op Alice", "op Bob", "die Bob Alice", "die Bob Alice", "die Alice Bob");
		// Alice killed Bob twice, then died to him. That leaves her 2 kills, 1 death, a streak
		// reset to 0 and a top of 2. Bob has 1 kill, 2 deaths and a ratio of 0.5.
		assertTrue(run("as Alice stats").contains("[Kills: 2, Deaths: 1, Killstreak: 0, Top Killstreak: 2, KD Ratio: 2.0]"));
		assertTrue(run("as Bob stats").contains("[Kills: 1, Deaths: 2, Killstreak: 1, Top Killstreak: 1, KD Ratio: 0.5]"));
	}

	@Test
	void deathsByNoPlayerFollowTheOptions() throws Exception {
		run("join Alice", "join Bob", "die Alice Bob", "die Bob");
		// With default options, Bob's death with no killer counts and resets his streak of 1.
		assertEquals("1", stat("Bob", "deaths"));
		assertEquals("0", stat("Bob", "currentkillstreak"));

		configure("kill-death-count", true);
		run("join Alice", "join Bob", "die Alice Bob", "die Bob");
		// Deaths stay at 1 from the last step, so with kill-death-count on the death with no
		// killer was not counted, yet the streak still went to 0.
		assertEquals("1", stat("Bob", "deaths"));
		assertEquals("0", stat("Bob", "currentkillstreak"));

		configure("kill-death-count", false, "kill-streak-reset", true);
		run("join Alice", "join Bob", "die Alice Bob", "die Bob");
		// With kill-death-count off the death counts (1→2), and with kill-streak-reset on the
		// streak of 1 is kept.
		assertEquals("2", stat("Bob", "deaths"));
		assertEquals("1", stat("Bob", "currentkillstreak"));
	}

	@Test
	void onlyWhitelistedWorldsCount() throws Exception {
		configure("whitelist.option", true, "whitelist.worlds", Arrays.asList("world"));
		run("join Alice", "join Bob", "tp Bob world_nether", "die Bob Alice");
		// Bob died in world_nether, which the whitelist leaves out, so neither player's stats
		// moved.
		assertEquals("0", stat("Alice", "kills"));
		assertEquals("0", stat("Bob", "deaths"));
		run("tp Bob world", "die Bob Alice");
		assertEquals("1", stat("Alice", "kills"));
		assertEquals("1", stat("Bob", "deaths"));
	}

	@Test
	void menusCantBeClicked() throws Exception {
		run("join Alice", "op Alice", "join Carol", "as Alice stats");
		// Alice has a stats menu open, so her click is cancelled. Carol has none, so hers is
		// allowed.
		assertTrue(run("click Alice").contains("[Alice] click cancelled"));
		assertTrue(run("click Carol").contains("[Carol] click allowed"));
	}

	@Test
	void statsOpensOwnMenu() throws Exception {
		String menu = run("join Alice", "op Alice", "as Alice stats");
		assertTrue(menu.contains("[Alice] opens Killing Stats - Alice (27 slots)"));
		assertTrue(menu.contains("slot 13: SKULL_ITEM:3 Alice's Stats [Kills: 0, Deaths: 0, Killstreak: 0, Top Killstreak: 0, KD Ratio: 0.0]"));
		// The 27 slots are one skull at 13 and 26 grey panes.
		assertEquals(26, count(menu, "STAINED_GLASS_PANE:7"));
	}

	@Test
	void statsViewOpensAnotherPlayersMenu() throws Exception {
		String sent = run("join Alice", "op Alice", "join Bob", "as Alice stats view Bob", "as Alice stats view Nobody");
		assertTrue(sent.contains("[Alice] opens Killing Stats - Bob (27 slots)"));
		assertTrue(sent.contains("slot 13: SKULL_ITEM:3 Bob's Stats [Kills: 0,"));
		// An unknown name gets error1 and opens no menu.
		assertTrue(sent.contains("[Alice] Player not found."));
	}

	@Test
	void statsTopRanksEachCategoryBestFirst() throws Exception {
		// Alice ends with 2 kills, 1 death and a streak of 0. Bob ends with 1 kill, 2 deaths and a
		// streak of 1. Carol has 1 death with no killer.
		run("join Alice", "op Alice", "join Bob", "join Carol", "die Bob Alice", "die Bob Alice", "die Alice Bob", "die Carol");
		String kills = run("as Alice stats top kills");
		assertTrue(kills.contains("[Alice] opens Killing Stats - Top Kills. (45 slots)"));
		assertTrue(kills.contains("slot 11: SKULL_ITEM:3 #1 Alice's stats. [Kills: 2, Deaths: 1, Killstreak: 0, Top Killstreak: 2, KD Ratio: 2.0]"));
		assertTrue(kills.contains("slot 13: SKULL_ITEM:3 #2 Bob's stats. [Kills: 1, Deaths: 2,"));
		assertTrue(kills.contains("slot 15: SKULL_ITEM:3 #3 Carol's stats."));
		// Slot 19 is the next ranked slot, and it holds filler because only three players exist.
		assertTrue(kills.contains("slot 19: SKULL_ITEM:3 Preserved for future use.\n"));
		assertTrue(run("as Alice stats top deaths").contains("slot 11: SKULL_ITEM:3 #1 Bob's"));
		// Bob leads the streak board with his current streak of 1, ahead of Alice's top of 2 and
		// current 0, so it ranks by current streak.
		assertTrue(run("as Alice stats top streak").contains("slot 11: SKULL_ITEM:3 #1 Bob's"));
		String kdr = run("as Alice stats top kdr");
		// Alice's 2.0 ranks above Bob's 0.5.
		assertTrue(kdr.contains("slot 11: SKULL_ITEM:3 #1 Alice's") && kdr.contains("slot 13: SKULL_ITEM:3 #2 Bob's"));
		assertTrue(run("as Alice stats top wins").contains("[Alice] There is no such category. Check the help menu."));
	}

	@Test
	void statsTopShowsTenAtMost() throws Exception {
		for (int i = 0; i < 11; i++) {
			run("join Player" + i);
		}
		String top = run("op Player0", "as Player0 stats top kills");
		// With eleven players all on zero, #10 fills slot 33 and the eleventh is left out.
		assertTrue(top.contains("slot 33: SKULL_ITEM:3 #10 "));
		assertFalse(top.contains("#11"));
	}

	@Test
	void statsResetZeroesOwnStats() throws Exception {
		run("join Alice", "op Alice", "join Bob", "die Bob Alice");
		assertTrue(run("as Alice stats reset").contains("[Alice] Successfully reset your progress!"));
		assertEquals("0", stat("Alice", "kills"));
		// The reset zeroes the top killstreak too, not just the current counts.
		assertEquals("0", stat("Alice", "topkillstreak"));
		assertTrue(run("as Alice stats").contains("[Kills: 0, Deaths: 0, Killstreak: 0, Top Killstreak: 0, KD Ratio: 0.0]"));
	}

	@Test
	void statsHelpCentresItsHeader() throws Exception {
		String help = run("join Alice", "op Alice", "as Alice stats help");
		// Six lines carry Alice's prefix: the player help has six lines and nothing else is sent
		// to her here.
		assertEquals(6, count(help, "[Alice] "));
		// The three leading spaces pad the header toward the centre.
		assertTrue(help.contains("[Alice]    -----------------------/[HELP]\\----------------------\n"));
		assertTrue(help.contains("[Alice] /stats top [kills/deaths/streak/kdr] - shows you the top 10 of a category.\n"));
	}

	@Test
	void statsRefusals() throws Exception {
		run("join Alice", "op Alice", "join Carol");
		// The console has no player to show a menu to, so it is refused.
		assertTrue(run("stats").contains("Only players can use that command."));
		assertTrue(run("as Carol stats").contains("[Carol] You do not have permission to use that command."));
		// "view" without a name and three arguments both give the usage message.
		assertEquals(2, count(run("as Alice stats view", "as Alice stats a b c"), "[Alice] Incorrect usage of command."));
	}

	@Test
	void kdRatioRoundsToOneDecimalAboveOneDeath() throws Exception {
		run("join Alice", "op Alice", "adminstats set Alice kills 7", "adminstats set Alice deaths 3");
		// Seven kills over three deaths is 2.333…, shown as 2.3.
		assertTrue(run("as Alice stats").contains("KD Ratio: 2.3]"));
		run("adminstats set Alice deaths 1");
		// One death gives the kill count itself, with one decimal.
		assertTrue(run("as Alice stats").contains("KD Ratio: 7.0]"));
	}
}
