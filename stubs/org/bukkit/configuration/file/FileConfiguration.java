// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A flat YAML file; options() gives the configuration itself.
 */
public class FileConfiguration
{
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration(File file)
    {
        if (!file.exists()) return;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
        {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null) values.putAll(loaded);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void addDefault(String path, Object value)
    {
        defaults.put(path, value);
    }

    /**
     * A value set in the file wins over the default.
     */
    private Object get(String path)
    {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path)
    {
        return Boolean.TRUE.equals(get(path));
    }

    public FileConfiguration options()
    {
        return this;
    }

    /**
     * When set, save writes the defaults of the keys that the file lacks.
     */
    public FileConfiguration copyDefaults(boolean copyDefaults)
    {
        this.copyDefaults = copyDefaults;
        return this;
    }

    public void save(File file) throws IOException
    {
        if (copyDefaults) defaults.forEach(values::putIfAbsent);
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))
        {
            new Yaml(options).dump(values, writer);
        }
    }
}
