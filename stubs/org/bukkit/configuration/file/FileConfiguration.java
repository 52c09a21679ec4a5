// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration extends ConfigurationSection {

	protected FileConfiguration(Map<String, Object> map) {
		super(map == null ? new LinkedHashMap<String, Object>() : map);
	}

	/** Writes the values as YAML, making the folder when there is none. */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, w);
		}
	}
}
