package me.Tim_M.killing_stats;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The stats file, stats.yml in the plugin's folder: uuid.kills, .deaths, .currentkillstreak and
 * .topkillstreak for each player.
 */
public class Stats {

	private static File file;
	private static FileConfiguration stats;

	public static void setup() {
		file = new File(Main.instance.getDataFolder(), "stats.yml");
		stats = YamlConfiguration.loadConfiguration(file);
	}

	public static FileConfiguration get() {
		return stats;
	}

	public static void save() {
		Lang.save(stats, file);
	}
}
