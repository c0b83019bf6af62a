// Stand-in for the server's Bukkit API (not shipped in the jar): a YAML file read and written by
// dotted paths, with defaults and a header.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;
    private Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    private FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    // The file's leading # lines become the header; a missing file gives an empty configuration.
    public static FileConfiguration load(File file) {
        if (!file.isFile()) {
            return new FileConfiguration(new LinkedHashMap<>());
        }
        try {
            String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
            Map<String, Object> values = new Yaml().load(text);
            FileConfiguration config = new FileConfiguration(values == null ? new LinkedHashMap<>() : values);
            String[] header = text.lines().takeWhile(line -> line.startsWith("#"))
                    .map(line -> line.replaceFirst("^# ?", "")).toArray(String[]::new);
            if (header.length > 0) {
                config.options.header(String.join("\n", header));
            }
            return config;
        } catch (IOException e) {
            // A read error or unparsable YAML propagates here, while Bukkit's
            // YamlConfiguration.loadConfiguration logs it and returns an empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    public String getString(String path) {
        Object value = get(path);
        if (value == null) {
            value = defaults.get(path);
        }
        return value == null ? null : value.toString();
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public Map<String, Object> getDefaults() {
        return defaults;
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults = defaults;
    }

    public Options options() {
        return options;
    }

    // With copyDefaults, every default that the file lacks is written; values already there stay.
    public void save(File file) {
        if (options.copyDefaults) {
            defaults.forEach((path, value) -> {
                if (get(path) == null) {
                    set(path, value);
                }
            });
        }
        StringBuilder text = new StringBuilder();
        if (options.header != null) {
            options.header.lines().forEach(line -> text.append("# ").append(line).append('\n'));
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(dumperOptions).dump(values));
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Bukkit's FileConfiguration.save declares the checked IOException; this stub wraps it
            // unchecked, so callers need no try block.
            throw new UncheckedIOException(e);
        }
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        section.put(keys[keys.length - 1], value);
    }

    public static class Options {
        private String header;
        private boolean copyDefaults;

        public Options header(String header) {
            this.header = header;
            return this;
        }

        public Options copyDefaults(boolean copyDefaults) {
            this.copyDefaults = copyDefaults;
            return this;
        }
    }
}
