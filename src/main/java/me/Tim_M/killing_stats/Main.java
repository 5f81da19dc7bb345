/*
 * Plugin entry point that wires the pieces together and holds the state they share. onEnable
 * registers the PlaceholderAPI expansion when that plugin is present. It then fills the static
 * instance, stats, util and gui fields, registers the listener, both commands and the two
 * permissions, writes config defaults, and calls loadConfig and finally stats.setup. loadConfig
 * copies the config flags into static and instance fields and builds the language defaults and the
 * message maps that the commands read through getMessage and getMessages. The statics other
 * classes use are set only once onEnable has run.
 */
package me.Tim_M.killing_stats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main instance;
	public static Statistics stats;
	public static Utils util;
	public static Inventories gui;
	
	/**
	 * Set from the config by loadConfig: optimization, kill-death-count and kill-streak-reset.
	 * When kill_deaths is true, non-player deaths stop counting, and when kill_streaks is true,
	 * they stop resetting streaks.
	 */
	public static boolean optimized;
	public static boolean kill_deaths;
	public static boolean kill_streaks;
	
	/**
	 * Seconds between leaderboard updates, read from leaderboard-update, default 600.
	 */
	public static long delay;
	
	CommandSender console;
	/**
	 * Worlds where deaths count; consulted only when enabled, the whitelist option, is true.
	 */
	public ArrayList<World> worlds = new ArrayList<World>();
	public boolean enabled;

	public void onEnable() {
		
		if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new Placeholders().register();
        } else {
        	getLogger().warning("PlaceholderAPI not found, disabling support.");
        }
		
		instance = this;
		util = new Utils();
		stats = new Statistics();
		console = Bukkit.getConsoleSender();
		gui = new Inventories();
		Bukkit.getPluginManager().registerEvents(new EventListener(), this);
		getCommand("stats").setExecutor(new UserCommand());
		getCommand("adminstats").setExecutor(new AdminCommand());
		getServer().getPluginManager().addPermission(new Permission("stats.admin"));
		getServer().getPluginManager().addPermission(new Permission("stats.use"));

		// The default world whitelist lists every world loaded at startup, so turning the
		// whitelist on without editing it still covers them all.
		ArrayList<String> s = new ArrayList<String>();
		for (World w : Bukkit.getWorlds()) {
			s.add(w.getName());
		}
		getConfig()
				.options()
				.header("Set whitelist option to true if you want a list which includes the worlds to count kills in.\n"
						+ "If you enable the optimization you will lose the benefit of real-time leaderboards, but performance will improve.\n"
						+ "Set the leaderboard-update to how often you want the leaderboards to update (in seconds, works only with optimization on)\n"
						+ "If you enable kill-streak-reset then only player kills will reset killstreaks.\n"
						+ "If you enable kill-death-count then only player kills will be registered as deaths.");
		// With copyDefaults on, saveConfig writes any missing keys with their defaults into the
		// file, and loadConfig then reads the merged values.
		getConfig().options().copyDefaults(true);
		getConfig().options().copyHeader(true);
		getConfig().addDefault("whitelist.option", false);
		getConfig().addDefault("whitelist.worlds", s);
		getConfig().addDefault("optimization", false);
		getConfig().addDefault("leaderboard-update", 600L);
		getConfig().addDefault("kill-streak-reset", false);
		getConfig().addDefault("kill-death-count", false);
		saveConfig();

		loadConfig();
		stats.setup();
		
		console.sendMessage(ChatColor.DARK_GREEN + "Killing Stats has been enabled.");
	}

	public void onDisable() {
	      instance = null;
	      stats = null;
	      console.sendMessage(ChatColor.RED + "Killing Stats has been disabled.");
	}

	public void loadConfig() {
		 optimized = getConfig().getBoolean("optimization");
		 kill_deaths = getConfig().getBoolean("kill-death-count");
		 kill_streaks = getConfig().getBoolean("kill-streak-reset");
		 delay = getConfig().getLong("leaderboard-update");
		 enabled = getConfig().getBoolean("whitelist.option");
		 
		
	    // A name with no loaded world makes requireNonNull throw; the catch reports it on the
	    // console and skips that name, so one bad entry does not drop the rest.
	    if (enabled) {
	        List<String> list = getConfig().getStringList("whitelist.worlds");
	        worlds = new ArrayList<World>();
	        for (String s : list) {
	          try {
	            worlds.add(Objects.requireNonNull(Bukkit.getWorld(s)));
	          } catch (NullPointerException e) {
	            this.console.sendMessage(ChatColor.DARK_RED.toString() + ChatColor.BOLD
	                + "Invalid world(s) in config.");
	          }
	        }
	    }


		Lang.setup();
		Lang.get().options()
				.header("Feel free to translate all these messages to any language.\nTo reset it, delete this file and restart your server.");
		Lang.get().addDefault("error1", "&cPlayer not found.");
		Lang.get().addDefault("error2", "&cThe amount has to be positive.");
		Lang.get().addDefault("error3",
				"&cIncorrect usage of command. Please check the help menu.");
		Lang.get().addDefault("error4",
				"&cThere is no such category. Check the help menu.");
		Lang.get().addDefault("error5",
				"&cYou do not have permission to use that command.");
		Lang.get().addDefault("error6", "&cOnly players can use that command.");
		Lang.get().addDefault("success1",
				"&2Successfully reset your progress!");
		Lang.get().addDefault("success2",
				"&aSuccessfully applied stats change to player %player%.");
		Lang.get().addDefault("success3",
				"&2Successfully reset %player%'s stats.");

		String[] help1 = { "-----------------------/[HELP]\\----------------------",
				"shows you your own stats.", "shows you stats of another player.",
				"PERMENANTLY resets your progress.", "shows you the top 10 of a category.",
				"shows you this menu." };

		String[] help2 = { "-----------------------/[HELP]\\----------------------",
				"directly set one of the player's stats.", "add/subract one of the player's stats.",
				"reset the player's stats.", "shows you this menu." };

		// Help texts are stored as a size key plus numbered entries, and the arrays are rebuilt
		// from the file, so a translated file may change how many lines each help has.
		Lang.get().addDefault("help1.size", help1.length);
		for (int i = 0; i < help1.length; i++) {
			Lang.get().addDefault("help1." + i, help1[i]);
		}
		
		Lang.get().addDefault("help2.size", help2.length);
		for (int i = 0; i < help2.length; i++) {
			Lang.get().addDefault("help2." + i, help2[i]);
		}
		
		
		String[] h1 = new String[Lang.get().getInt("help1.size")];
		for (int i = 0; i < h1.length; i++) {
		    h1[i] = Lang.get().getString("help1." + i);
		}
		
		String[] h2 = new String[Lang.get().getInt("help2.size")];
		for (int i = 0; i < h2.length; i++) {
		    h2[i] = Lang.get().getString("help2." + i);
		}
		
		messages.put("help1", h1);
		messages.put("help2", h2);
		
		Lang.get().options().copyDefaults(true);
		Lang.get().options().copyHeader(true);
		Lang.save();
		
		
		// Only top-level keys are scanned; non-list values are stored with '&' colour codes turned
		// into chat colours. getMessage returns null for any key not loaded here.
		for (String key : Lang.get().getKeys(false)) {
			if (!(Lang.get().get(key) instanceof List<?>)) {
				message.put(key, ChatColor.translateAlternateColorCodes('&', Lang.get().getString(key)));
			}
		}
		

		
	}

	/**
	 * Field initialisers run at construction, so these maps exist before onEnable, even though
	 * they are declared after it.
	 */
	public HashMap<String, String> message = new HashMap<String, String>();
	public String getMessage (String s){
		return message.get(s);
	}

	public HashMap<String, String[]> messages = new HashMap<String, String[]>();
	public String[] getMessages (String s){
		return messages.get(s);
	}

}
