// Stand-in for the MCStats Metrics class, written for this project: the statistics service is
// not rebuilt, so it sends nothing.
package org.mcstats;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics
{
    public Metrics(JavaPlugin plugin)
    {
    }

    public void start()
    {
    }
}
