// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/**
 * The stand-in server reads and sets the public fields.
 */
public class Player implements CommandSender
{
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public Inventory window;
    private final Inventory inventory = new Inventory(36, "Player");

    public void sendMessage(String message)
    {
        messages.add(message);
    }

    public boolean hasPermission(String node)
    {
        return permissions.contains(node);
    }

    public Inventory getInventory()
    {
        return inventory;
    }

    public void openInventory(Inventory inventory)
    {
        window = inventory;
    }

    public void closeInventory()
    {
        window = null;
    }

    /**
     * The stand-in server shows the inventory after every line, so there is nothing to resend.
     */
    public void updateInventory()
    {
    }
}
