// Stand-in for the Bukkit API, which no registry here serves: only what this plugin calls.
package org.bukkit;

public enum Material {
	SKULL_ITEM, STAINED_GLASS_PANE
}
