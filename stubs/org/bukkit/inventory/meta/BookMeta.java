// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class BookMeta extends ItemMeta
{
    private List<String> pages = new ArrayList<>();

    public List<String> getPages()
    {
        return pages;
    }

    public void setPages(List<String> pages)
    {
        this.pages = pages;
    }

    @Override
    public String toString()
    {
        return super.toString() + "pages " + pages;
    }
}
