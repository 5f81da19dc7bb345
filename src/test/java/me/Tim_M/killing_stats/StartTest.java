/*
 * Checks the files the first start writes, the enable and disable messages, and that an edited
 * lang.yml is used after a restart with its removed keys written back. It also checks that stats
 * and leaderboards outlast a restart. Files are read straight from the plugin's folder in the
 * temporary server folder.
 */
package me.Tim_M.killing_stats;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void startWritesConfigLangAndStats() throws Exception {
		// This output is from the start that BeforeEach already made.
		assertTrue(run().contains("Killing Stats has been enabled."));
		String config = read("config.yml");
		// config.yml begins with the header as comment lines, and the defaults follow in the order
		// shown.
		assertTrue(config.startsWith("# Set whitelist option to true"));
		assertTrue(config.contains("whitelist:\n  option: false\n  worlds:\n  - world\n  - world_nether\n  - world_the_end\n"
				+ "optimization: false\nleaderboard-update: 600\nkill-streak-reset: false\nkill-death-count: false\n"));
		String lang = read("lang.yml");
		assertTrue(lang.startsWith("# Feel free to translate"));
		for (String key : "error1 error2 error3 error4 error5 error6 success1 success2 success3".split(" ")) {
			// Each message key is saved as a quoted text starting with a colour code.
			assertTrue(lang.contains("\n" + key + ": '&"), key);
		}
		// The help texts are saved as sections with a size and numbered keys.
		assertTrue(lang.contains("help1:\n  size: 6\n  '0': '-----"));
		assertTrue(lang.contains("help2:\n  size: 5\n  '0': '-----"));
		assertTrue(file("stats.yml").exists());
	}

	@Test
	void stopSaysDisabled() throws Exception {
		run();
		stop();
		// The disable message is printed by stop, so the run after it collects it.
		assertTrue(run().contains("Killing Stats has been disabled."));
	}

	@Test
	void editedLangIsSentAfterRestartAndMissingKeysComeBack() throws Exception {
		// The file is edited while the server is stopped, so the next start loads the edit.
		stop();
		String lang = read("lang.yml").replace("&2Successfully reset your progress!", "&2Reset done.")
				.replace("shows you this menu.", "lists the commands.").replaceAll("error1: .*\n", "");
		Files.write(file("lang.yml").toPath(), lang.getBytes(StandardCharsets.UTF_8));
		start();
		// error1 was removed from the file, and the start writes it back with its default text.
		assertTrue(read("lang.yml").contains("error1: '&cPlayer not found.'"));
		String sent = run("join Alice", "op Alice", "as Alice stats reset", "as Alice stats help");
		assertTrue(sent.contains("[Alice] Reset done."));
		assertTrue(sent.contains("[Alice] /stats help - lists the commands."));
	}

	@Test
	void statsAndLeaderboardsAreKeptAcrossRestarts() throws Exception {
		run("join Alice", "join Bob", "die Bob Alice");
		stop();
		start();
		String menus = run("join Alice", "join Bob", "op Alice", "as Alice stats", "as Alice stats top deaths");
		assertTrue(menus.contains("Alice's Stats [Kills: 1, Deaths: 0, Killstreak: 1, Top Killstreak: 1, KD Ratio: 1.0]"));
		// Bob's one death still puts him first on the deaths board after the restart.
		assertTrue(menus.contains("slot 11: SKULL_ITEM:3 #1 Bob's stats. [Kills: 0, Deaths: 1,"));
	}
}
