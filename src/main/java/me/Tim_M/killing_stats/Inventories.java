/*
 * Builds the chest menus that show stats: a 27-slot card for one player and a 45-slot top-ten
 * board for a category. Both fill each player head's lore with kills, deaths, streak, top streak
 * and KD ratio read from Main.stats and Main.util. Both titles start with "Killing Stats - ", so
 * EventListener cancels clicks in them. The menus are built fresh on every call.
 */
package me.Tim_M.killing_stats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Inventories {

	public Inventory getPlayer(OfflinePlayer player) {
		Inventory inv = Bukkit.createInventory(
				null,
				27,
				"Killing Stats - " + player.getName());

		// A skull item with data value 3 is the player-head variant, whose owner sets the skin
		// shown.
		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta headMeta = (SkullMeta) head.getItemMeta();
		headMeta.setDisplayName(ChatColor.RESET.toString() + ChatColor.WHITE + player.getName() + "'s Stats");
		headMeta.setOwner(player.getName());

		String uuid = player.getUniqueId().toString();
		String cc = ChatColor.RESET.toString() + ChatColor.GRAY;
		String[] lore = {
				cc + "Kills: " + ChatColor.RED + Main.stats.getKills(uuid),
				cc + "Deaths: " + ChatColor.RED + Main.stats.getDeaths(uuid),
				cc + "Killstreak: " + ChatColor.RED + Main.stats.getKillstreak(uuid),
				cc + "Top Killstreak: " + ChatColor.RED + Main.stats.getTopKillstreak(uuid),
				cc + "KD Ratio: " + ChatColor.RED + Main.util.calcKDR(uuid) };
		headMeta.setLore(Arrays.asList(lore));
		head.setItemMeta(headMeta);

		ItemStack grayPane = new ItemStack(Material.STAINED_GLASS_PANE, 1,
				(short) 7);
		// Every slot except 13, the middle of the three rows, gets a gray pane; the head then goes
		// into 13.
		for (int i = 0; i < inv.getSize(); i++) {
			if (i != 13) {
				inv.setItem(i, grayPane);
			}
		}

		inv.setItem(13, head);

		return inv;
	}

	public Inventory getTop(String category) {
		Inventory inv = Bukkit
				.createInventory(
						null,
						45,
						"Killing Stats - Top " + category + ".");

		ItemStack grayPane = new ItemStack(Material.STAINED_GLASS_PANE, 1,
				(short) 7);
		// Rows one and five (slots 0 to 8 and 36 to 44) become gray borders; the even slots of the
		// middle rows then get the default pane, leaving the odd ones for heads.
		for (int i = 0; i < 9; i++) {
			inv.setItem(i, grayPane);
		}
		for (int i = 36; i < inv.getSize(); i++) {
			inv.setItem(i, grayPane);
		}

		ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE);
		for (int i = 9; i < 36; i++) {
			if (i % 2 == 0) {
				inv.setItem(i, pane);
			}
		}

		ItemStack placeholderHead = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta placeholderMeta = (SkullMeta) placeholderHead.getItemMeta();
		placeholderMeta.setDisplayName(ChatColor.GRAY + "Preserved for future use.");
		placeholderHead.setItemMeta(placeholderMeta);

		// Placeholder heads go in the ten odd slots 11, 13, 15, 19, 21, 23, 25, 29, 31 and 33,
		// skipping 17 and 27, which sit at the row edges; ranked heads later overwrite them in
		// order.
		for (int i = 11; i < 34; i++) {
			if ((i % 2 != 0) && (i != 17) && (i != 27)) {
				inv.setItem(i, placeholderHead);
			}
		}

		// An unrecognised category leaves this list empty, so the board shows only placeholders.
		ArrayList<String> uuids = new ArrayList<String>();

		if (category.equalsIgnoreCase("kills")) {
			uuids = Main.stats.topKills(10);
		}
		if (category.equalsIgnoreCase("deaths")) {
			uuids = Main.stats.topDeaths(10);
		}
		if (category.equalsIgnoreCase("kdr")) {
			uuids = Main.stats.topKDR(10);
		}
		if (category.equalsIgnoreCase("streak")) {
			uuids = Main.stats.topKillstreak(10);
		}

		for (int i = 0; i < uuids.size(); i++) {
		      OfflinePlayer player = Bukkit.getOfflinePlayer(UUID.fromString(uuids.get(i)));
			String uuid = uuids.get(i);

			ItemStack playerHead = new ItemStack(Material.SKULL_ITEM, 1,
					(short) 3);
			SkullMeta playerMeta = (SkullMeta) playerHead.getItemMeta();
			playerMeta.setOwner(player.getName());

			playerMeta.setDisplayName(ChatColor.GREEN + "#" + (i + 1) + ChatColor.WHITE + " "
					+ player.getName() + "'s stats.");

			
			
			String cc = ChatColor.RESET.toString() + ChatColor.GRAY;
			String[] lore = {
					cc + "Kills: " + ChatColor.RED + Main.stats.getKills(uuid),
					cc + "Deaths: " + ChatColor.RED + Main.stats.getDeaths(uuid),
					cc + "Killstreak: " + ChatColor.RED + Main.stats.getKillstreak(uuid),
					cc + "Top Killstreak: " + ChatColor.RED + Main.stats.getTopKillstreak(uuid),
					cc + "KD Ratio: " + ChatColor.RED + Main.util.calcKDR(uuid) };
			playerMeta.setLore(Arrays.asList(lore));
			
			playerHead.setItemMeta(playerMeta);
			// Maps rank index i onto the same ten slots: 11 + 2i, plus 2 once past 17 and plus 2
			// again past 26. For example, i = 3 gives 17, bumped to 19; i = 7 gives 25, then 27,
			// then 29; i = 9 ends at 33.
			int pos = 11;
			pos += i * 2;
			if (pos >= 17) {
				pos += 2;
			}
			if (pos >= 26) {
				pos += 2;
			}
			inv.setItem(pos, playerHead);

		}

		return inv;
	}

}
