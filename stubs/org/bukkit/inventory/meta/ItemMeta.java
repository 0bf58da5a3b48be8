// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta
{
    private String displayName;
    private List<String> lore;

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public List<String> getLore()
    {
        return lore;
    }

    public void setLore(List<String> lore)
    {
        this.lore = lore;
    }

    @Override
    public String toString()
    {
        return (displayName == null ? "" : displayName + " ") + (lore == null ? "" : "lore " + lore);
    }
}
