package me.Tim_M.killing_stats;

import org.bukkit.Bukkit;

/**
 * Finds the running server's CraftBukkit and NMS classes, whose package names hold its version,
 * such as v1_8_R3. A class that is not there gives null.
 */
public class Reflect {

	public static Class<?> getCBClass(String subpackage, String name) {
		return getClass("org.bukkit.craftbukkit." + getVersion() + "." + subpackage + "." + name);
	}

	public static Class<?> getNMSClass(String name) {
		return getClass("net.minecraft.server." + getVersion() + "." + name);
	}

	static String getVersion() {
		String name = Bukkit.getServer().getClass().getPackage().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	static Class<?> getClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
