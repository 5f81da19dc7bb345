/*
 * Keeps the statistics in step with play: a joining player gets a fresh record if none exists,
 * deaths update deaths, kills and streaks, and clicks inside the plugin's stat menus are
 * cancelled. Death handling reads the world whitelist and two rule flags that Main loads from the
 * config.
 */
package me.Tim_M.killing_stats;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class EventListener implements Listener {

	@EventHandler
	void onPlayerJoin(PlayerJoinEvent event) {
		if (event.getPlayer() != null) {
			Player player = event.getPlayer();
			String uuid = player.getUniqueId().toString();
			if (!Main.stats.containsPlayer(uuid)) {
				Main.stats.newPlayer(uuid);
			}
		}
	}

	@EventHandler
	void onPlayerDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();
		String uuid = player.getUniqueId().toString();
		String Kuuid = "";
		if (player.getKiller() != null) {
			Kuuid = player.getKiller().getUniqueId().toString();
		}

		// When the whitelist is on, deaths in worlds outside it change nothing.
		if (Main.instance.enabled) {
			if (!Main.instance.worlds.contains(player.getLocation().getWorld())) {
				return;
			}
		}


		// A death with no player killer counts only when kill-death-count is off. It resets the
		// streak only when kill-streak-reset is off.
		if (player.getKiller() == null) {

			if (!Main.kill_deaths) {
				Main.stats.addDeath(uuid);
			}

			if (!Main.kill_streaks) {
				Main.stats.resetKillstreak(uuid);
			}
		}

		// A player kill always counts the victim's death and the killer's kill and resets the
		// victim's streak, whatever the flags say.
		if (player.getKiller() != null) {
			Main.stats.addDeath(uuid);
			Main.stats.addKill(Kuuid);
			Main.stats.resetKillstreak(uuid);

		}

	}

	@EventHandler
	void onInventoryClick(InventoryClickEvent event) {
		// Both menus built by Inventories have titles starting "Killing Stats - ", so cancelling
		// here keeps their items from being moved or taken.
		if ((event.getWhoClicked() instanceof Player)
				&& (event.getInventory() != null)
				&& (event.getInventory().getName().contains("Killing Stats - "))) {
			event.setCancelled(true);
		}
	}

}
