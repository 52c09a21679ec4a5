// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Values under dotted paths ("a.b.c") in nested maps. Empty path parts are skipped; a missing value
 * reads as 0, false or null.
 */
public class ConfigurationSection {

	protected final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> parent(String path, boolean create) {
		Map<String, Object> m = map;
		String[] parts = path.split("\\.");
		for (int i = 0; i < parts.length - 1; i++) {
			if (parts[i].isEmpty())
				continue;
			Object next = m.get(parts[i]);
			if (!(next instanceof Map)) {
				if (!create)
					return null;
				next = new LinkedHashMap<String, Object>();
				m.put(parts[i], next);
			}
			m = (Map<String, Object>) next;
		}
		return m;
	}

	private static String last(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	public Object get(String path) {
		Map<String, Object> m = parent(path, false);
		return m == null ? null : m.get(last(path));
	}

	/** A null value removes the key. */
	public void set(String path, Object value) {
		if (value == null) {
			Map<String, Object> m = parent(path, false);
			if (m != null)
				m.remove(last(path));
		} else {
			parent(path, true).put(last(path), value);
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** A copy, so keys may be removed while it is walked. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	public String getString(String path) {
		Object v = get(path);
		return v == null ? null : String.valueOf(v);
	}

	public int getInt(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object v = get(path);
		return v instanceof Map ? new ConfigurationSection((Map<String, Object>) v) : null;
	}
}
