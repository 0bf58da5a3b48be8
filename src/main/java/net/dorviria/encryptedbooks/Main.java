/*
 * Plugin entry point that, on enable, stores itself in a static field for Event to reach, fills in
 * default messages and writes them to the config file, registers Event as the click listener and
 * starts Metrics. The /encrypt and /decrypt commands check permissions through Perm, validate the
 * single password argument and open a 45-slot GUI. Event relies on that GUI's title, on the
 * passcode held in slot 0's lore and on slots 22, 43 and 44. setNameAndLore builds each labelled
 * wool item placed in those GUIs.
 */
package net.dorviria.encryptedbooks;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class Main extends JavaPlugin
{
    /**
     * Holds the listener instance created in onEnable, which is the one registered with the plugin
     * manager.
     */
    Event event;
    /**
     * Package-visible so that Event reads messages straight from it; it is null until onEnable
     * runs.
     */
    FileConfiguration config;
    /**
     * Set at the start of onEnable, so getInstance returns null before that.
     */
    private static Main instance;

    @Override
    public void onEnable()
    {
        // Assigned first so that anything reaching getInstance during the rest of enabling sees
        // this plugin.
        instance = this;
        event = new Event();
        config = getConfig();
        // When true, onCommand lifts its 16-character password limit.
        config.addDefault("JavaCryptographyExtensionJCE", false);
        config.addDefault("put-your-book-inside", "&8Put your book inside");
        config.addDefault("passcode", "&8Passcode");
        config.addDefault("click-to-encrypt", "&aClick to encrypt");
        config.addDefault("encrypt-dont-close", "&aEncrypt and don't close");
        config.addDefault("click-to-decrypt", "&aClick to decrypt");
        config.addDefault("decrypt-dont-close", "&aDecrypt and don't close");
        config.addDefault("book-encrypted", "&aBook encrypted");
        config.addDefault("book-decrypted", "&aBook decrypted");
        config.addDefault("encryption-error", "&cEncryption error");
        config.addDefault("book-decrypted", "&aBook decrypted");
        config.addDefault("decryption-error", "&cDecryption error");
        config.addDefault("please-insert-written-book", "&cPlease insert WRITTEN BOOK.");
        // Together with saveConfig, this writes any missing keys into the config file while
        // keeping values already set there.
        config.options().copyDefaults(true);
        saveConfig();
        getServer().getPluginManager().registerEvents(event, this);
        // A Metrics failure is caught and printed so that the plugin still finishes enabling.
        try
        {
            Metrics metrics = new Metrics(this);
            metrics.start();
        }
        catch (Exception e)
        {
            System.out.println("Metrics error!");
            e.printStackTrace();
        }
        System.out.println("[EncryptedBooks] Plugin activated!");

    }

    @Override
    public void onDisable()
    {
        System.out.println("[EncryptedBooks] Plugin deactivated.");
    }

    /**
     * Always returns true, so Bukkit never prints the command's usage text, and errors are
     * reported through the messages sent here instead.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // The && short-circuit means Perm runs only for a matching command name; it sends its own
        // denial message, after which the decrypt test fails too and nothing more happens.
        if(cmd.getName().equalsIgnoreCase("encrypt") && Perm("encrypt", sender, true))
        {
            if(args.length != 1) sender.sendMessage(ChatColor.RED + "Syntax: /encrypt <password>");
            else if(!(sender instanceof Player)) sender.sendMessage(ChatColor.RED + "This command can be executed only by player.");
            else if(args[0].length() > 16 && !config.getBoolean("JavaCryptographyExtensionJCE"))
            {
                sender.sendMessage(ChatColor.RED + "You have to choose password not longer than 16 chars.");
                sender.sendMessage(ChatColor.RED + "You may ask administrator for installing Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy.");
            }
            else
            {
                // The 45 slots make five rows of nine, and slot 22 (row 3, column 5) is the
                // centre, left empty for the book.
                Inventory gui = Bukkit.createInventory((Player) sender, 45, ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Encryption");
                // The password becomes the only lore line of slot 0, where Event reads it back
                // with getLore().get(0).
                gui.setItem(0, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)7), ChatColor.translateAlternateColorCodes('&', config.getString("passcode")), new String[]{args[0]}));
                // Slots 12 to 14, 21, 23 and 30 to 32 form a ring of eight labels around slot 22.
                gui.setItem(12, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(13, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(14, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(21, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(23, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(30, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(31, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(32, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                // A click on slot 43 takes Event's keep-open path, and a click on slot 44 takes
                // its close path.
                gui.setItem(43, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)7), ChatColor.translateAlternateColorCodes('&', config.getString("encrypt-dont-close")), new String[]{}));
                gui.setItem(44, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)5), ChatColor.translateAlternateColorCodes('&', config.getString("click-to-encrypt")), new String[]{}));
                ((Player) sender).openInventory(gui);
            }
        }
        else if(cmd.getName().equalsIgnoreCase("decrypt") && Perm("decrypt", sender, true))
        {
            if(args.length != 1) sender.sendMessage(ChatColor.RED + "Syntax: /decrypt <password>");
            else if(!(sender instanceof Player)) sender.sendMessage(ChatColor.RED + "This command can be executed only by player.");
            else if(args[0].length() > 16 && !config.getBoolean("JavaCryptographyExtensionJCE"))
            {
                sender.sendMessage(ChatColor.RED + "You have to choose password not longer than 16 chars.");
                sender.sendMessage(ChatColor.RED + "You may ask administrator for installing Java Cryptography Extension (JCE) Unlimited Strength Jurisdiction Policy.");
            }
            else
            {
                // Uses the same layout as /encrypt, and only the title and two button labels
                // differ; the title is what sends clicks to the Decryption branch in Event.
                Inventory gui = Bukkit.createInventory((Player) sender, 45, ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Decryption");
                gui.setItem(0, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)7), ChatColor.translateAlternateColorCodes('&', config.getString("passcode")), new String[]{args[0]}));
                gui.setItem(12, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(13, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(14, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(21, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(23, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(30, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(31, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(32, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)14), ChatColor.translateAlternateColorCodes('&', config.getString("put-your-book-inside")), new String[]{}));
                gui.setItem(43, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)7), ChatColor.translateAlternateColorCodes('&', config.getString("decrypt-dont-close")), new String[]{}));
                gui.setItem(44, setNameAndLore(new ItemStack(Material.WOOL, 1, (short)5), ChatColor.translateAlternateColorCodes('&', config.getString("click-to-decrypt")), new String[]{}));
                ((Player) sender).openInventory(gui);
            }
        }
        return true;
    }

    public static Main getInstance()
    {
        return instance;
    }

    /**
     * Changes the item's meta in place and returns the same stack so calls can be inlined, and an
     * empty lore array gives an empty lore list.
     */
    public static ItemStack setNameAndLore(ItemStack item, String name, String[] lore)
    {
        ItemMeta im = item.getItemMeta();
        im.setDisplayName(name);
        im.setLore(Arrays.asList(lore));
        item.setItemMeta(im);
        return item;
    }

    /**
     * Grants access for encryptedbooks.<perm>, then encryptedbooks.player when user is true, then
     * encryptedbooks.admin, checked in that order. For example, with perm "encrypt" and user true,
     * a sender holding only encryptedbooks.player passes at the second check. On denial it
     * messages the sender itself, so callers only need the result.
     */
    public Boolean Perm(String perm, CommandSender sender, Boolean user)
    {
        Boolean result = sender.hasPermission("encryptedbooks." + perm);
        if (!result && user) result = sender.hasPermission("encryptedbooks.player");
        if(!result) result = sender.hasPermission("encryptedbooks.admin");
        if(!result)
        {
            sender.sendMessage(ChatColor.RED + "Access Denied!");
            sender.sendMessage(ChatColor.RED + "You need one of following permissions:");
            sender.sendMessage(ChatColor.DARK_GRAY + "- encryptedbooks." + perm);
            if(user) sender.sendMessage(ChatColor.DARK_GRAY + "- encryptedbooks.player");
        }
        return result;
    }
}
