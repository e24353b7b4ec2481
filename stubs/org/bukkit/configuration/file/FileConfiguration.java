// Stands in for Bukkit's API.
package org.bukkit.configuration.file;

import java.util.Map;

/**
 * Read-only, with three getters; Bukkit's configuration also sets and saves values.
 */
public class FileConfiguration {
	private final Object values;
	private final Object defaults;

	public FileConfiguration(Object values, Object defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value == null ? find(defaults, path) : value;
	}

	private static Object find(Object node, String path) {
		for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node;
	}

	public String getString(String path) { Object value = get(path); return value == null ? null : value.toString(); }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
	public int getInt(String path) { Object value = get(path); return value instanceof Number ? ((Number) value).intValue() : 0; }
}
