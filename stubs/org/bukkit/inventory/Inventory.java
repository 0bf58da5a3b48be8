// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory
{
    private final ItemStack[] items;
    private final String name;

    public Inventory(int size, String name)
    {
        items = new ItemStack[size];
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Null for an empty slot.
     */
    public ItemStack getItem(int slot)
    {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item)
    {
        items[slot] = item;
    }

    /**
     * Puts the item into the first empty slot; a full inventory keeps it out.
     */
    public void addItem(ItemStack item)
    {
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] == null)
            {
                items[i] = item;
                return;
            }
        }
    }

    /**
     * One line a non-empty slot, for the stand-in server.
     */
    @Override
    public String toString()
    {
        String text = name + "\n";
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] != null && items[i].getType() != Material.AIR) text += "  " + i + ": " + items[i] + "\n";
        }
        return text;
    }
}
