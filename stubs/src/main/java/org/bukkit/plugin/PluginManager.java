// Stand-in for the Bukkit API, which no registry here serves: only what this plugin calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Set<String> enabled = new HashSet<>();
	private final Set<String> permissions = new HashSet<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	public void enable(String name) {
		enabled.add(name);
	}

	public void addPermission(Permission permission) {
		if (!permissions.add(permission.getName())) {
			throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined");
		}
	}

	/** Finds the listener's @EventHandler methods, package-private ones too. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.put(method, listener);
			}
		}
	}

	/** Calls every handler that takes this kind of event. */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}
}
