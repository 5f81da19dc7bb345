// Stand-in for the Bukkit API, which no registry here serves: only what this plugin calls.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** An online player. What the player is sent or shown is printed to the server's output. */
public class Player extends OfflinePlayer implements CommandSender {

	private final PrintStream out;
	private final Inventory own = new Inventory(36, "Inventory");
	private Inventory open;
	private World world;
	private Player killer;
	private boolean op;

	public Player(String name, World world, PrintStream out) {
		super(name);
		this.world = world;
		this.out = out;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** No permissions plugin runs, so only operators hold a permission. */
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		out.println(ChatColor.stripColor("[" + getName() + "] " + message));
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		out.println(ChatColor.stripColor("[" + getName() + "] opens " + inventory));
	}

	/** The inventory the player has open, else their own. */
	public Inventory getOpenInventory() {
		return open != null ? open : own;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public Location getLocation() {
		return new Location(world);
	}

	public void teleport(World world) {
		this.world = world;
	}
}
