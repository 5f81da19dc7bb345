// Stand-in for the Bukkit API, which no registry here serves: only what this plugin calls.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	CommandSender getConsoleSender();

	List<World> getWorlds();

	World getWorld(String name);

	Inventory createInventory(Object holder, int size, String title);

	/** Never null: a name that has not played gets its offline-mode id. */
	OfflinePlayer getOfflinePlayer(String name);

	/** The name is known for players seen since the server started, else null. */
	OfflinePlayer getOfflinePlayer(UUID id);
}
