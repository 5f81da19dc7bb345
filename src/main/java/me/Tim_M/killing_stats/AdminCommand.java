/*
 * Handles the adminstats command, which lets an operator or a holder of stats.admin view its help,
 * reset a player's record, or set, add to or remove from one stat. Players with neither are
 * refused, while the console skips the check. The argument count picks the branch: one word for
 * help, two for reset and four for set/add/remove. Every input that no branch accepts ends at the
 * shared error3 usage message.
 */
package me.Tim_M.killing_stats;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdminCommand implements CommandExecutor {

	/**
	 * Always returns true, so the server never prints the command's usage itself; every outcome is
	 * reported through the language messages loaded by Main.
	 */
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {

		// checks if it's a player and if so if it has permission and if it is op

		if (sender instanceof Player) {
			Player player = (Player) sender;
			if ((!player.hasPermission("stats.admin")) && (!player.isOp())) {

				sender.sendMessage(Main.instance.getMessage("error5"));

				return true;
			}
		}

		// help command
		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("help")) {

				// Indices 0 to 4 are read below, so the help2 entries in the language file must
				// number at least five.
				String[] array = Main.instance.getMessages("help2");

				sender.sendMessage(ChatColor.DARK_RED
						+ Main.util.centerText(array[0]));

				sender.sendMessage(ChatColor.RED + "/adminstats set [PLAYER] [deaths/kills/streak] [amount] - "+ array[1]);
				sender.sendMessage(ChatColor.RED + "/adminstats add/remove [PLAYER] [deaths/kills/streak] [amount] - "+ array[2]);
				sender.sendMessage(ChatColor.RED + "/adminstats reset [PLAYER] - "+ array[3]);
				sender.sendMessage(ChatColor.RED + "/adminstats help - "+ array[4]);
				return true;
			}
		}

		else if (args.length == 2) {

			// reset player command
			if (args[0].equalsIgnoreCase("reset")) {
				// Reset does not require an existing record, unlike set/add/remove; it calls
				// newPlayer for the resolved UUID whether or not that player has been seen before.
				if (Bukkit.getOfflinePlayer(args[1]) != null) {
					OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
					Main.stats.newPlayer(player.getUniqueId().toString());
					sender.sendMessage(Main.instance.getMessage("success3")
							.replace("%player%", player.getName()));
				} else {
					sender.sendMessage(Main.instance.getMessage("error1"));
				}
				return true;
			}

		}

		// set, add, or remove command

		else if (args.length == 4) {

			// For example "/adminstats add Steve kills 5" gives args add, Steve, kills, 5; an
			// unknown player is reported here before the subcommand or amount is checked.
			if ((Bukkit.getOfflinePlayer(args[1]) == null)
					|| (!Main.stats.containsPlayer(Bukkit
							.getOfflinePlayer(args[1]).getUniqueId().toString()))) {

				sender.sendMessage(Main.instance.getMessage("error1"));
				return true;

			} else {
				OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);

				if ((args[0].equalsIgnoreCase("set"))
						|| (args[0].equalsIgnoreCase("add"))
						|| (args[0].equalsIgnoreCase("remove"))) {
					// The subcommand is passed on as typed, so its case is kept even though it was
					// matched ignoring case.
					String cmd = args[0];
					String category = args[2];
					// A non-numeric amount fails this test and falls through to the error3 usage
					// message; zero passes, and negatives get error2.
					if (Main.util.isInt(args[3])) {
						int i = Integer.parseInt(args[3]);
						if (i < 0) {
							sender.sendMessage(Main.instance
									.getMessage("error2"));
							return true;
						}

						if ((category.equalsIgnoreCase("kills"))
								|| (category.equalsIgnoreCase("deaths"))
								|| (category.equalsIgnoreCase("streak"))) {

							Main.stats.adminCommand(cmd, player.getUniqueId()
									.toString(), category, i);

							sender.sendMessage(Main.instance.getMessage(
									"success2").replace("%player%",
									player.getName()));
							return true;

						} else {
							sender.sendMessage(Main.instance
									.getMessage("error4"));
							return true;
						}
					}
				}

			}

		}
		sender.sendMessage(Main.instance.getMessage("error3"));
		return true;
	}
}
