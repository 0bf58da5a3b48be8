// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The amount is not kept, since every stack here is of one item.
 */
public class ItemStack
{
    private final Material type;
    private final short data;
    private ItemMeta meta;

    public ItemStack(Material type)
    {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short data)
    {
        this.type = type;
        this.data = data;
        meta = type == Material.WRITTEN_BOOK ? new BookMeta() : new ItemMeta();
    }

    public Material getType()
    {
        return type;
    }

    public ItemMeta getItemMeta()
    {
        return meta;
    }

    public void setItemMeta(ItemMeta meta)
    {
        this.meta = meta;
    }

    @Override
    public String toString()
    {
        return type + ":" + data + " " + meta;
    }
}
