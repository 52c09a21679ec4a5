// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	/** A missing or unreadable file loads as empty. */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Map<String, Object> map = new Yaml().load(r);
			return new YamlConfiguration(map);
		} catch (IOException e) {
			return new YamlConfiguration(null);
		}
	}
}
