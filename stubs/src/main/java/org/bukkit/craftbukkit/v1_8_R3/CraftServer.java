// Stand-in for the Minecraft server (CraftBukkit 1.8, version package v1_8_R3) and its console,
// which no registry here serves: it plays the server from lines read on standard input.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Keeps three fixed worlds, the joined players by name and the commands named in plugin.yml, and
 * runs the plugin's enable, its disable and each console line on the scheduler's server thread.
 */
public class CraftServer implements Server {

	private final File folder;
	private final PrintStream out;
	private final CommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<World> worlds = Arrays.asList(new World("world"), new World("world_nether"), new World("world_the_end"));
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private JavaPlugin plugin;

	/** Usage: java -jar server.jar [--no-placeholderapi] PLUGIN_JAR, from the server's folder. */
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."), System.out, !args[0].equals("--no-placeholderapi"));
		server.load(new File(args[args.length - 1]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (!line.trim().isEmpty()) {
				server.run(line);
			}
		}
		server.stop();
	}

	/** A server in that folder, printing to out, with or without PlaceholderAPI enabled. */
	public CraftServer(File folder, PrintStream out, boolean placeholderApi) {
		this.folder = folder;
		this.out = out;
		this.console = message -> out.println(ChatColor.stripColor(message));
		Bukkit.setServer(this);
		PlaceholderAPI.unregisterAll();
		if (placeholderApi) {
			pluginManager.enable("PlaceholderAPI");
		}
	}

	/** Loads the plugin from its jar or classes folder by its plugin.yml, and enables it. */
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()) {
			// The plugin's own classes come from its jar first, so each start loads them afresh.
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		// Only command names are read from plugin.yml, so declared aliases and permissions are
		// never registered, unlike Bukkit, which registers both when it loads the plugin.
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(command.toString(), new PluginCommand());
		}
		plugin = loader.loadClass((String) description.get("main")).asSubclass(JavaPlugin.class).newInstance();
		plugin.init(new File(folder, "plugins/" + name), commands, new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				out.println("[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage());
			}
		});
		scheduler.callOnServerThread(() -> {
			plugin.onEnable();
			return null;
		});
		pluginManager.enable(name);
	}

	public void stop() throws Exception {
		scheduler.callOnServerThread(() -> {
			plugin.onDisable();
			return null;
		});
		scheduler.shutdown();
	}

	/** Plays one console line on the server thread; the README lists them. */
	public void run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		Player player = players.get(words.length > 1 ? words[1] : "");
		scheduler.callOnServerThread(() -> {
			try {
				if (player == null && Arrays.asList("op", "tp", "die", "click", "papi", "as").contains(words[0])) {
					out.println("No player " + (words.length > 1 ? words[1] : "") + " has joined.");
				} else {
					play(words, player, line);
				}
			} catch (Exception e) {
				e.printStackTrace(out);
			}
			return null;
		});
	}

	private void play(String[] words, Player player, String line) throws Exception {
		switch (words[0]) {
		case "join":
			if (player == null) {
				player = new Player(words[1], worlds.get(0), out);
				players.put(words[1], player);
			}
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "op":
			player.setOp(true);
			break;
		case "tp":
			player.teleport(getWorld(words[2]));
			break;
		case "die":
			player.setKiller(words.length > 2 ? players.get(words[2]) : null);
			pluginManager.callEvent(new PlayerDeathEvent(player));
			break;
		case "click":
			InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory());
			pluginManager.callEvent(click);
			out.println("[" + player.getName() + "] click " + (click.isCancelled() ? "cancelled" : "allowed"));
			break;
		case "papi":
			out.println(ChatColor.stripColor(PlaceholderAPI.setPlaceholders(player, line.trim().split(" +", 3)[2])));
			break;
		case "as":
			dispatch(player, Arrays.copyOfRange(words, 2, words.length));
			break;
		default:
			dispatch(console, words);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			out.println("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	@Override
	public List<World> getWorlds() {
		// A fixed list of three worlds, unlike Bukkit, whose list follows the worlds actually
		// loaded.
		return worlds;
	}

	@Override
	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	@Override
	public Inventory createInventory(Object holder, int size, String title) {
		// The holder is ignored and the size is not checked, unlike CraftBukkit, which keeps the
		// holder for the inventory and rejects a size that is not a multiple of 9.
		return new Inventory(size, title);
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		return players.containsKey(name) ? players.get(name) : new OfflinePlayer(name);
	}

	@Override
	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return new OfflinePlayer(null, id);
	}
}
