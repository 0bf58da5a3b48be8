// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
    private Server server;
    private File configFile;
    private FileConfiguration config;

    /**
     * The server calls this before onEnable.
     */
    public void init(Server server, File dataFolder)
    {
        this.server = server;
        configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        return false;
    }

    public Server getServer()
    {
        return server;
    }

    /**
     * Read from config.yml in the data folder the first time, when the file exists.
     */
    public FileConfiguration getConfig()
    {
        if (config == null) config = new FileConfiguration(configFile);
        return config;
    }

    public void saveConfig()
    {
        try
        {
            getConfig().save(configFile);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
