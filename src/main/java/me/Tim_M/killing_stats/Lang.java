package me.Tim_M.killing_stats;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The messages file, lang.yml in the plugin's folder. A missing file loads empty and is written
 * again by save.
 */
public class Lang {

	private static File file;
	private static FileConfiguration lang;

	public static void setup() {
		file = new File(Main.instance.getDataFolder(), "lang.yml");
		lang = YamlConfiguration.loadConfiguration(file);
	}

	public static FileConfiguration get() {
		return lang;
	}

	public static void save() {
		save(lang, file);
	}

	static void save(FileConfiguration config, File file) {
		try {
			config.save(file);
		} catch (IOException e) {
			Main.instance.getLogger().severe("Couldn't save " + file.getName() + ": " + e.getMessage());
		}
	}
}
