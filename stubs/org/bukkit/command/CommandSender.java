// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit.command;

public interface CommandSender
{
    void sendMessage(String message);

    boolean hasPermission(String node);
}
