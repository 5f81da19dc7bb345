/*
 * Drives the adminstats command from the console and checks three things: its replies, the values
 * it writes to stats.yml, and how those values show in a player's own menu and in the leaderboard.
 * Bob is only ever joined, never opped, so these commands act on a player who is not the sender.
 */
package me.Tim_M.killing_stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AdminJobsTest extends PluginTest {

	@Test
	void adminstatsHelpCentresItsHeader() throws Exception {
		// A run with no lines only collects what the start printed, so the next run holds the help
		// text alone.
		run();
		String help = run("adminstats help");
		assertTrue(help.startsWith("   -----------------------/[HELP]\\----------------------\n/adminstats set [PLAYER]"));
		// Counts every line break printed, so any other console output here would change the
		// number.
		assertEquals(5, count(help, "\n"));
	}

	@Test
	void adminstatsChangesAStat() throws Exception {
		run("join Alice", "op Alice", "join Bob");
		// Bob's kills end at 5: set to 7, then 2 removed. His deaths go from 0 to 3.
		String sent = run("adminstats set Bob kills 7", "adminstats add Bob deaths 3", "adminstats set Bob streak 4",
				"adminstats remove Bob kills 2");
		assertEquals(4, count(sent, "Successfully applied stats change to player Bob."));
		assertEquals("5", stat("Bob", "kills"));
		assertEquals("3", stat("Bob", "deaths"));
		assertEquals("4", stat("Bob", "currentkillstreak"));
		// Setting the streak to 4 also raised the top killstreak to 4.
		assertEquals("4", stat("Bob", "topkillstreak"));
		String menus = run("as Alice stats view Bob", "as Alice stats top kills");
		// A KD ratio of 5 kills over 3 deaths is 1.666…, shown as 1.7.
		assertTrue(menus.contains("Bob's Stats [Kills: 5, Deaths: 3, Killstreak: 4, Top Killstreak: 4, KD Ratio: 1.7]"));
		// Slot 11 holds first place of the kills board, and Bob's 5 beats Alice's 0.
		assertTrue(menus.contains("slot 11: SKULL_ITEM:3 #1 Bob's"));
	}

	@Test
	void adminstatsResetZeroesAPlayer() throws Exception {
		run("join Bob", "adminstats set Bob kills 3", "adminstats set Bob streak 2");
		assertTrue(run("adminstats reset Bob").contains("Successfully reset Bob's stats."));
		for (String key : "kills deaths currentkillstreak topkillstreak".split(" ")) {
			// The reset writes 0 under each key rather than removing the key.
			assertEquals("0", stat("Bob", key), key);
		}
	}

	@Test
	void setAddAndRemoveForEachCategory() throws Exception {
		// Kills go 2+3=5 and deaths 4−1=3. The streak goes 0+2=2, then +3=5 (raising the top to
		// 5), then −4=1, and the top stays at 5.
		run("join Bob", "adminstats set Bob kills 2", "adminstats add Bob kills 3", "adminstats set Bob deaths 4",
				"adminstats remove Bob deaths 1", "adminstats add Bob streak 2", "adminstats add Bob streak 3",
				"adminstats remove Bob streak 4");
		assertEquals("5", stat("Bob", "kills"));
		assertEquals("3", stat("Bob", "deaths"));
		assertEquals("1", stat("Bob", "currentkillstreak"));
		assertEquals("5", stat("Bob", "topkillstreak"));
	}

	@Test
	void adminstatsRefusals() throws Exception {
		run("join Bob", "join Carol");
		assertTrue(run("adminstats set Nobody kills 1").contains("Player not found."));
		assertTrue(run("adminstats set Bob kills -1").contains("The amount has to be positive."));
		// A non-numeric amount and an unknown action each give the usage message once.
		assertEquals(2, count(run("adminstats set Bob kills many", "adminstats frob Bob kills 1"), "Incorrect usage of command."));
		assertTrue(run("adminstats set Bob wins 1").contains("There is no such category."));
		// A reply to a player is printed with the player's name in brackets, so this line was sent
		// to Carol.
		assertTrue(run("as Carol adminstats help").contains("[Carol] You do not have permission to use that command."));
		assertTrue(run("op Carol", "as Carol adminstats help").contains("[Carol] /adminstats help - shows you this menu."));
		// None of the refused commands changed Bob's kills.
		assertEquals("0", stat("Bob", "kills"));
	}
}
