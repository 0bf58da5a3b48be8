// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit.event;

public interface Listener
{
}
