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

    /**
     * Keeps at most 50 pages of up to 256 characters, as the API documents.
     */
    public void setPages(List<String> pages)
    {
        this.pages = new ArrayList<>();
        for (String page : pages.subList(0, Math.min(pages.size(), 50))) this.pages.add(page.length() > 256 ? page.substring(0, 256) : page);
    }

    @Override
    public String toString()
    {
        return super.toString() + "pages " + pages;
    }
}
