package me.Tim_M.killing_stats;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder and loads the plugin by its plugin.yml, as
 * the README's start command does, then plays console lines.
 */
abstract class PluginTest {

	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private CraftServer server;

	@BeforeEach
	void start() throws Exception {
		start(true);
	}

	void start(boolean placeholderApi) throws Exception {
		server = new CraftServer(folder, new PrintStream(output, true, "UTF-8"), placeholderApi);
		server.load(new File("target/classes"));
	}

	@AfterEach
	void stop() throws Exception {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Plays the lines and gives all that was printed since the last call. */
	String run(String... lines) throws Exception {
		for (String line : lines) {
			server.run(line);
		}
		String printed = output.toString("UTF-8");
		output.reset();
		return printed;
	}

	File file(String name) {
		return new File(folder, "plugins/Killing_Stats/" + name);
	}

	/** A player's stat as stats.yml holds it, or null. */
	String stat(String player, String key) {
		FileConfiguration stats = YamlConfiguration.loadConfiguration(file("stats.yml"));
		return stats.getString(Bukkit.getOfflinePlayer(player).getUniqueId() + "." + key);
	}

	/** Stops the server, sets the paths to the values in config.yml and starts it again. */
	void configure(Object... pathsAndValues) throws Exception {
		stop();
		FileConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
		for (int i = 0; i < pathsAndValues.length; i += 2) {
			config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
		}
		config.save(file("config.yml"));
		start();
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
