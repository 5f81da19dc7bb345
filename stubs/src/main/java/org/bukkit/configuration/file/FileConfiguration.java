// Stand-in for the Bukkit API, which no registry here serves: only what this plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values and defaults under dotted paths, each dot a nested section. A default answers wherever
 * there is no value of its own.
 */
public abstract class FileConfiguration {

	protected final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public class Options {

		private String header;
		private boolean copyDefaults;
		private boolean copyHeader;

		public Options header(String header) {
			this.header = header;
			return this;
		}

		/** With true, save writes the defaults that have no value of their own. */
		public Options copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
			return this;
		}

		/** With true, save writes the header as comment lines at the top. */
		public Options copyHeader(boolean copyHeader) {
			this.copyHeader = copyHeader;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/** 0 where the value is no number. */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/** The value as text, a section's too; null where there is none. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/** The top-level keys of the values and the defaults. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>(values.keySet());
		keys.addAll(defaults.keySet());
		return keys;
	}

	public void save(File file) throws IOException {
		if (options.copyDefaults) {
			copy(defaults, values);
		}
		StringBuilder text = new StringBuilder();
		if (options.copyHeader && options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.append(saveToString()).toString().getBytes(StandardCharsets.UTF_8));
	}

	protected abstract String saveToString();

	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object section = map.get(keys[i]);
			if (!(section instanceof Map)) {
				section = new LinkedHashMap<String, Object>();
				map.put(keys[i], section);
			}
			map = (Map<String, Object>) section;
		}
		map.put(keys[keys.length - 1], value);
	}

	@SuppressWarnings("unchecked")
	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object value = entry.getValue();
			Object own = to.computeIfAbsent(entry.getKey(), k -> value instanceof Map ? new LinkedHashMap<String, Object>() : value);
			if (value instanceof Map && own instanceof Map) {
				copy((Map<String, Object>) value, (Map<String, Object>) own);
			}
		}
	}
}
