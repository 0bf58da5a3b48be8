/*
 * Handles clicks in the two book GUIs that Main opens, and tells them apart by their inventory
 * title. In either GUI, a click on slot 43 or 44 reads the written book in slot 22 and the
 * passcode from the first lore line of the slot 0 item. It then rewrites the book's pages through
 * Encryption and gives the book to the player. Encrypting joins the pages into one text with %BR%
 * markers and cuts the result into 256-character pages, and decrypting glues those pages back and
 * splits on the markers, so the two paths must stay in step.
 */
package net.dorviria.encryptedbooks;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * Holds no state of its own and reads messages from Main's config through getInstance on each
 * click.
 */
public class Event implements Listener
{
    @EventHandler(priority = EventPriority.HIGH)
    public void onInventoryClick(InventoryClickEvent e)
    {
        FileConfiguration config = Main.getInstance().config;
        Player player = (Player) e.getWhoClicked();
        Inventory inventory = e.getInventory();
        // The title must match exactly the one Main builds, colour codes included, so a change on
        // one side needs the same change on the other.
        if(inventory.getName().equals(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Encryption"))
        {
            // A click on a non-empty slot other than 22 that holds anything but a written book is
            // cancelled, so the labelled wool can't be taken while the book slot stays usable.
            if (e.getSlot() != 22 && e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.WRITTEN_BOOK) e.setCancelled(true);
            // slot 22 holds the book, slot 0 carries the passcode in its lore
            if(e.getSlot() == 43 || e.getSlot() == 44)
            {
                if(inventory.getItem(22) != null && inventory.getItem(22).getType() == Material.WRITTEN_BOOK)
                {
                    BookMeta book = (BookMeta)inventory.getItem(22).getItemMeta();
                    // Example: pages "a" and "b%BR%c" give "a%BR%b$BR$c%BR%", because a literal
                    // %BR% inside a page is escaped first so it can't be mistaken for a page end.
                    String text = "";
                    // join all pages, marking the end of each page with %BR%
                    for (String t : book.getPages()) text = text + t.replace("%BR%", "$BR$") + "%BR%";
                    try
                    {
                        // Any exception here, including a missing slot 0 item or empty lore, lands
                        // in the catch below before the book meta is touched.
                        text = Encryption.Encrypt(text, inventory.getItem(0).getItemMeta().getLore().get(0));
                        // A book holds 50 pages of 256 characters, and a longer text would be cut.
                        if (text.length() > 50 * 256) throw new Exception("Too long for a book");
                    }
                    catch (Exception ex) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("encryption-error")));
                        ex.printStackTrace();
                        // The book goes back to the player unchanged, as in Decryption.
                        player.getInventory().addItem(inventory.getItem(22));
                        player.updateInventory();
                        player.closeInventory();
                        return;
                    }
                    // The result is cut into pages of 256 characters, the most a page holds.
                    List<String> strony = new ArrayList<>();
                    // Example: a 600-character result gives pages of 256, 256 and 88 characters,
                    // and a zero-length result leaves the list empty.
                    for (int i = 0; i < text.length(); i += 256) strony.add(text.substring(i, Math.min(i + 256, text.length())));
                    book.setPages(strony);
                    ItemStack it = inventory.getItem(22);
                    it.setItemMeta(book);
                    player.getInventory().addItem(it);
                    player.updateInventory();
                    // Slot 44 closes the GUI, while slot 43 keeps it open and clears slot 22 so
                    // the next book can go in, because the rewritten book has already been added
                    // to the player's inventory.
                    if(e.getSlot() == 44) player.closeInventory();
                    else inventory.setItem(22, new ItemStack(Material.AIR));
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("book-encrypted")));
                }
                else player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("please-insert-written-book")));
            }
        }
        else if (inventory.getName().equals(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Decryption"))
        {
            if (e.getSlot() != 22 && e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.WRITTEN_BOOK) e.setCancelled(true);
            if(e.getSlot() == 43 || e.getSlot() == 44)
            {
                if(inventory.getItem(22) != null && inventory.getItem(22).getType() == Material.WRITTEN_BOOK)
                {
                    BookMeta book = (BookMeta)inventory.getItem(22).getItemMeta();
                    String text = "";
                    // Pages are joined with no separator, since encryption above cut one text
                    // into them.
                    for (String t : book.getPages()) text += t;
                    try {
                        // Decrypt gets the same passcode lore line as the encryption path, and the
                        // book meta is written only after it returns, so a throw leaves the book's
                        // pages as they were.
                        text = Encryption.Decrypt(text, inventory.getItem(0).getItemMeta().getLore().get(0));
                        // The marker added after the last page is removed first, otherwise the
                        // split below would yield one extra empty page.
                        if (text.endsWith("%BR%")) text = text.substring(0, (text.length() - 4));
                        // Splits the text back into its pages and restores the escaped markers.
                        List<String> strony = new ArrayList<>();
                        // The -1 limit keeps trailing empty strings: "a%BR%b$BR$c" gives "a" and
                        // "b%BR%c", and "a%BR%" gives "a" plus an empty last page.
                        for (String t : text.split("%BR%", -1)) strony.add(t.replace("$BR$", "%BR%"));
                        book.setPages(strony);
                        ItemStack it = inventory.getItem(22);
                        it.setItemMeta(book);
                        player.getInventory().addItem(it);
                        player.updateInventory();
                        if (e.getSlot() == 44) player.closeInventory();
                        else inventory.setItem(22, new ItemStack(Material.AIR));
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("book-decrypted")));
                    }
                    catch (Exception ex)
                    {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("decryption-error")));
                        player.getInventory().addItem(inventory.getItem(22));
                        player.updateInventory();
                        player.closeInventory();
                    }
                }
                else player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("please-insert-written-book")));
            }
        }
    }
}
