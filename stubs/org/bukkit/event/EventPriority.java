// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit.event;

/**
 * With one listener, the stand-in server has no order to keep.
 */
public enum EventPriority
{
    HIGH
}
