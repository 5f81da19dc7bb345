// Stand-in for PlaceholderAPI, which no registry here serves: only what this plugin calls.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

	public abstract boolean canRegister();

	public abstract String getIdentifier();

	public abstract String onPlaceholderRequest(Player player, String params);

	public boolean register() {
		if (!canRegister()) {
			return false;
		}
		PlaceholderAPI.register(this);
		return true;
	}
}
