// Stand-in for a Bukkit server, written for this project: it does the server's part for the one
// plug-in whose plugin.yml is on the classpath, with one player, driven by console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    public final Player player = new Player();
    private final PluginManager pluginManager = new PluginManager();
    private final JavaPlugin plugin;
    private final Map<String, Object> commands;

    // The console may run every command and prints what it is sent.
    private final CommandSender console = new CommandSender()
    {
        public void sendMessage(String message)
        {
            System.out.println("Console got: " + message);
        }

        public boolean hasPermission(String node)
        {
            return true;
        }
    };

    /**
     * Loads the plug-in from plugin.yml with its data folder in pluginsFolder, and enables it.
     */
    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder) throws Exception
    {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml"))
        {
            description = new Yaml().load(in);
        }
        commands = (Map<String, Object>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    /**
     * Carries out one console line other than stop.
     */
    public void line(String line) throws Exception
    {
        String[] words = line.trim().split("\\s+");
        Inventory window = player.window;
        if (words[0].equals("perm")) player.permissions.add(words[1]);
        else if (words[0].equals("give"))
        {
            ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
            ((BookMeta) book.getItemMeta()).setPages(Arrays.asList(line.trim().substring(5).split("\\|")));
            player.getInventory().addItem(book);
        }
        else if (words[0].equals("put"))
        {
            int from = Integer.parseInt(words[1]), to = Integer.parseInt(words[2]);
            if (!click(window, to))
            {
                window.setItem(to, player.getInventory().getItem(from));
                player.getInventory().setItem(from, null);
            }
        }
        else if (words[0].equals("click"))
        {
            int slot = Integer.parseInt(words[1]);
            ItemStack item = window.getItem(slot);
            if (!click(window, slot) && item != null && item.getType() != Material.AIR)
            {
                player.getInventory().addItem(item);
                window.setItem(slot, null);
            }
        }
        else
        {
            CommandSender sender = words[0].startsWith("/") ? player : console;
            String name = words[0].replaceFirst("^/", "");
            if (!commands.containsKey(name)) sender.sendMessage("Unknown command");
            else plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * Sends the click to the plug-in and tells whether it cancelled it.
     */
    private boolean click(Inventory window, int slot) throws Exception
    {
        InventoryClickEvent event = new InventoryClickEvent(player, window, slot);
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    /**
     * Prints what the player was sent since the last line, the open window and the inventory.
     */
    public void report()
    {
        for (String message : player.messages) System.out.println("Player got: " + message);
        player.messages.clear();
        System.out.print((player.window == null ? "No window open\n" : "Window " + player.window) + "Inventory of " + player.getInventory());
    }

    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
        {
            // A mistyped line is reported and the server goes on, as a real console does.
            try
            {
                server.line(line);
            }
            catch (Exception e)
            {
                System.out.println(e);
            }
            server.report();
        }
        server.plugin.onDisable();
    }
}
