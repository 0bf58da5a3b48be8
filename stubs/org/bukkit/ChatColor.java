// Stand-in for the Bukkit API, written for this project: a real server provides it.
package org.bukkit;

public enum ChatColor
{
    DARK_GRAY('8'), RED('c'), BOLD('l');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + code;
    }

    /**
     * Turns alt followed by a colour or format code into the section sign and that code.
     */
    public static String translateAlternateColorCodes(char alt, String text)
    {
        return text.replaceAll("\\Q" + alt + "\\E(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
