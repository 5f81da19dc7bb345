/*
 * Handles the player-facing stats command. It rejects senders that are not players, and players
 * who have neither the stats.use permission nor op, then dispatches on the argument count. No
 * arguments opens the sender's own stats inventory, one argument takes help or reset, and two take
 * view with a player name or top with a category. Every other shape, including unknown words,
 * falls through to the error3 message, and every path returns true.
 */
package me.Tim_M.killing_stats;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UserCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {	
		
		// check if console is using command
		if (!(sender instanceof Player)) {
			sender.sendMessage(Main.instance.getMessage("error6"));
			return true;
		}
		
		// assign variables
		Player player = (Player) sender;
		
		// check for permission
		if (!player.hasPermission("stats.use") && !player.isOp()) {
			sender.sendMessage(Main.instance.getMessage("error5"));
			return true;
		}
		
		// handle commands
		if (args.length == 0) { // stats
			player.openInventory(Main.gui.getPlayer(player));
			return true;
		} else if (args.length == 1) { // help or reset
			
			// handle help
			if (args[0].equalsIgnoreCase("help")) {
				// The help message list needs at least six entries, indexes 0 to 5, and the first
				// is shown as a centered title.
				String[] array = Main.instance.getMessages("help1");
				player.sendMessage(ChatColor.DARK_GREEN + Main.util.centerText(array[0]));
				player.sendMessage(ChatColor.GREEN + "/stats - " + array[1]);
				player.sendMessage(ChatColor.GREEN + "/stats view [PLAYER] - " + array[2]);
				player.sendMessage(ChatColor.GREEN + "/stats reset - " + array[3]);
				player.sendMessage(ChatColor.GREEN + "/stats top [kills/deaths/streak/kdr] - " + array[4]);
				player.sendMessage(ChatColor.GREEN + "/stats help - " + array[5]);
				return true;
				
			} else if (args[0].equalsIgnoreCase("reset")) {
				// Reuses newPlayer, which zeroes all of the sender's stored stats, including the
				// best killstreak.
				Main.stats.newPlayer(player.getUniqueId().toString());
				player.sendMessage(Main.instance.getMessage("success1"));
				return true;
			}
			
		} else if (args.length == 2) {
			// view
			if (args[0].equalsIgnoreCase("view")) {
				String p = args[1];
				
				// check if player is a valid playername
				if (!(Bukkit.getOfflinePlayer(p) == null)) {
					// Only names whose uuid has a loaded stats entry can be viewed; any other name
					// gets error1.
					if (Main.stats.containsPlayer(Bukkit.getOfflinePlayer(p).getUniqueId().toString())) {
						player.openInventory(Main.gui.getPlayer(Bukkit.getOfflinePlayer(p)));
					} else {
						player.sendMessage(Main.instance.getMessage("error1"));
					}
				} else {
					player.sendMessage(Main.instance.getMessage("error1"));
				}
				return true;
			} else if (args[0].equalsIgnoreCase("top")) {
				
				// check if category is correct
				if (!(args[1].equalsIgnoreCase("kills") || args[1].equalsIgnoreCase("deaths") || args[1].equalsIgnoreCase("streak") || args[1].equalsIgnoreCase("kdr"))) {
					player.sendMessage(Main.instance.getMessage("error4"));
				} else {
					String category = args[1];
					// Normalises case before calling getTop: kills becomes Kills, STREAK becomes
					// Streak, and any casing of kdr becomes KDR.
					if (!args[1].equalsIgnoreCase("kdr")) {
						category = category.substring(0, 1).toUpperCase() + (category.substring(1).toLowerCase());
					} else {
						category = category.toUpperCase();
					}
					
					player.openInventory(Main.gui.getTop(category));
				}

				return true;
			}

			
		}

		player.sendMessage(Main.instance.getMessage("error3"));
		return true;
	}
}
