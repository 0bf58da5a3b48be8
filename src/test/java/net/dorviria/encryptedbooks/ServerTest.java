/*
 * Drives the plug-in through a fresh org.bukkit.Server rooted in a temporary folder by feeding it
 * console lines. perm grants a permission. give adds a written book whose pages are split on |.
 * put moves an inventory slot into a window slot unless the plug-in cancels the click. click
 * clicks a window slot. Any other word runs a command, as the player when it has a leading slash.
 * Assertions then read the player's messages, open window and inventory, and the config.yml that
 * enabling wrote.
 */
package net.dorviria.encryptedbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/**
 * The commands and the book windows, through the stand-in server as its console drives it.
 */
public class ServerTest
{
    /**
     * Each test gets its own root, so config.yml written in one test never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by start; tests and helpers call line on it afterwards.
     */
    private Server server;

    /**
     * Builds a new server on the same folder, so a config.yml edited since the last start is
     * loaded; then it runs the lines in order and returns the single player.
     */
    private Player start(String... lines) throws Exception
    {
        server = new Server(folder.getRoot());
        for (String line : lines) server.line(line);
        return server.player;
    }

    /**
     * Works only after start has written config.yml; it replaces text in the file and returns the
     * contents from before the edit.
     */
    private String editConfig(String from, String to) throws Exception
    {
        Path path = folder.getRoot().toPath().resolve("EncryptedBooks/config.yml");
        String config = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        Files.write(path, config.replace(from, to).getBytes(StandardCharsets.UTF_8));
        return config;
    }

    /**
     * Joins pages with |, the separator give splits on, so a book compares equal to the string
     * that made it.
     */
    private static String pages(ItemStack book)
    {
        return String.join("|", ((BookMeta) book.getItemMeta()).getPages());
    }

    @Test
    public void enablingWritesEveryMessageAndUsesEditedOnes() throws Exception
    {
        start();
        // The returned text is from before the edit, so the key count and the default flag checked
        // come from what enabling wrote.
        Map<String, Object> config = new Yaml().load(editConfig("&cPlease insert WRITTEN BOOK.", "&cNo book?"));
        assertEquals(12, config.size());
        assertEquals(false, config.get("JavaCryptographyExtensionJCE"));
        // The second start reloads the edited file; clicking 44 with no book placed yields only
        // the edited message, with & turned into the section sign.
        Player player = start("perm encryptedbooks.admin", "/encrypt pw", "click 44");
        assertEquals(Arrays.asList("\u00a7cNo book?"), player.messages);
    }

    @Test
    public void encryptOpensItsWindowBehindItsChecks() throws Exception
    {
        opensBehindChecks("encrypt", "encryptedbooks.encrypt", "Encryption");
        // With this flag true, the 17-character password that opensBehindChecks saw refused now
        // opens the window.
        editConfig("JavaCryptographyExtensionJCE: false", "JavaCryptographyExtensionJCE: true");
        assertEquals("\u00a78\u00a7lEncryption", start("perm encryptedbooks.encrypt", "/encrypt 12345678901234567").window.getName());
    }

    @Test
    public void decryptOpensItsWindowBehindItsChecks() throws Exception
    {
        opensBehindChecks("decrypt", "encryptedbooks.player", "Decryption");
    }

    private void opensBehindChecks(String command, String node, String title) throws Exception
    {
        // No permission is granted yet, so the denial lists both nodes that would do.
        Player player = start("/" + command + " pw");
        assertEquals(Arrays.asList("\u00a7cAccess Denied!", "\u00a7cYou need one of following permissions:", "\u00a78- encryptedbooks." + command, "\u00a78- encryptedbooks.player"), player.messages);
        player.messages.clear();
        // The three commands leave three messages: index 1 is the reply to two arguments and index
        // 2 the reply to 17 characters, and none of them opens a window.
        for (String line : new String[]{"perm " + node, "/" + command, "/" + command + " a b", "/" + command + " 12345678901234567"}) server.line(line);
        assertEquals("\u00a7cSyntax: /" + command + " <password>", player.messages.get(1));
        assertEquals("\u00a7cYou have to choose password not longer than 16 chars.", player.messages.get(2));
        assertNull(player.window);
        // Without a leading slash the line runs from the console, which prints to System.out, so
        // that stream is captured briefly to check the player-only refusal.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console));
        server.line(command + " pw");
        System.setOut(out);
        assertTrue(console.toString().contains("only by player"));
        server.line("/" + command + " pw");
        assertEquals("\u00a78\u00a7l" + title, player.window.getName());
        // Slot 0 carries the password in its lore, read here through ItemMeta's toString.
        assertEquals("\u00a78Passcode lore [pw]", player.window.getItem(0).getItemMeta().toString());
        // Collects slot:type:data for each filled slot of the 45, so the whole layout is compared
        // as one string.
        String layout = "";
        for (int i = 0; i < 45; i++)
        {
            ItemStack item = player.window.getItem(i);
            // The stand-in shows an item as type:data, then its meta.
            if (item != null) layout += i + ":" + item.toString().split(" ")[0] + " ";
        }
        // Eleven items: wool with data 7 at slots 0 and 43, 5 at 44, and 14 on the eight slots
        // around the empty slot 22.
        assertEquals("0:WOOL:7 12:WOOL:14 13:WOOL:14 14:WOOL:14 21:WOOL:14 23:WOOL:14 30:WOOL:14 31:WOOL:14 32:WOOL:14 43:WOOL:7 44:WOOL:5 ", layout);
    }

    @Test
    public void encryptsABookAndDecryptsItWithTheSamePassword() throws Exception
    {
        // Its ciphertext needs three pages.
        String book = String.join("|", Collections.nCopies(40, "one%BR%"));
        // Copies go to inventory slots 0 and 1. Clicking 44 before any book is placed draws the
        // insert-book message, and click 12 adds no message. Once slot 0 is put on 22, clicking 43
        // encrypts it back into inventory slot 0.
        Player player = start("perm encryptedbooks.admin", "give " + book, "give " + book, "/encrypt pw", "click 44", "click 12", "put 0 22", "click 43");
        assertEquals(Arrays.asList("\u00a7cPlease insert WRITTEN BOOK.", "\u00a7aBook encrypted"), player.messages);
        // Slot 22 now holds an AIR stack rather than null.
        assertEquals(Material.AIR, player.window.getItem(22).getType());
        String encrypted = pages(player.getInventory().getItem(0));
        assertFalse(encrypted, encrypted.contains("one"));
        // With the second copy on slot 22, clicking 44 closes the window and leaves that copy with
        // the same pages as the first.
        server.line("put 1 22");
        server.line("click 44");
        assertNull(player.window);
        assertEquals(encrypted, pages(player.getInventory().getItem(1)));
        // The click on wool was cancelled, so the wool never came into the inventory.
        assertNull(player.getInventory().getItem(2));
        // A wrong password reports an error, closes the window and leaves the book's pages as they
        // were.
        for (String line : new String[]{"/decrypt other", "put 0 22", "click 44"}) server.line(line);
        assertEquals("\u00a7cDecryption error", player.messages.get(3));
        assertEquals(encrypted, pages(player.getInventory().getItem(0)));
        assertNull(player.window);
        // The right password restores the original pages.
        for (String line : new String[]{"/decrypt pw", "put 0 22", "click 44"}) server.line(line);
        assertEquals("\u00a7aBook decrypted", player.messages.get(4));
        assertEquals(book, pages(player.getInventory().getItem(0)));
        assertNull(player.window);
        // 50 full pages encrypt to more than a book holds, so the book comes back as it was.
        book = String.join("|", Collections.nCopies(50, String.join("", Collections.nCopies(256, "x"))));
        // Inventory slots 0 and 1 are full, so give places this book in slot 2; clicking 43
        // reports the error, and the book keeps its pages.
        for (String line : new String[]{"give " + book, "/encrypt pw", "put 2 22", "click 43"}) server.line(line);
        assertEquals("\u00a7cEncryption error", player.messages.get(5));
        assertEquals(book, pages(player.getInventory().getItem(2)));
    }
}
