// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit;

public enum Material
{
    AIR, WOOL, WRITTEN_BOOK
}
