// Stand-in of the game server's API (net.risingworld.api), not the real server: what a player would
// see is printed as one line on standard output and kept for the host to read.
package net.risingworld.api.objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.risingworld.api.Server;
import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.gui.GuiElement;

public class Player
{
    private final long uid;
    private final String name;
    private final boolean admin;
    private final Map<String, Object> attributes = new HashMap<>();
    private final Inventory inventory = new Inventory();
    private final List<GuiElement> guiElements = new ArrayList<>();
    private final List<String> shown = new ArrayList<>();
    private List<String> menu;
    private Callback<String> menuCallback;

    /** Host side. */
    public Player(long uid, String name, boolean admin)
    {
        this.uid = uid;
        this.name = name;
        this.admin = admin;
    }

    public long getUID()
    {
        return uid;
    }

    public String getName()
    {
        return name;
    }

    public boolean isAdmin()
    {
        return admin;
    }

    public void setAttribute(String key, Object value)
    {
        attributes.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getAttribute(String key)
    {
        return (T) attributes.get(key);
    }

    public void showStatusMessage(String text, int seconds)
    {
        show("status: " + text);
    }

    public void showContextMenu(String[] entries, Callback<String> callback)
    {
        menu = Arrays.asList(entries);
        menuCallback = callback;
        show("menu: " + String.join(" | ", entries));
    }

    /** The stand-in draws no cursor. */
    public void setMouseCursorVisible(boolean visible)
    {
    }

    public void showStorage(int id)
    {
        show("storage " + id + ": " + Server.current().getWorld().getStorage(id).getItems());
    }

    public void addGuiElement(GuiElement element)
    {
        guiElements.add(element);
    }

    public Inventory getInventory()
    {
        return inventory;
    }

    public void kill()
    {
        show("killed");
    }

    /** Host side: the player picks an entry of the context menu last shown, which then closes. */
    public void chooseContextMenu(String entry)
    {
        if (menu == null || !menu.contains(entry))
        {
            throw new IllegalArgumentException("no menu entry " + entry + " is shown to " + name);
        }
        Callback<String> callback = menuCallback;
        menu = null;
        callback.onCall(entry);
    }

    /** Host side. */
    public List<GuiElement> getGuiElements()
    {
        return guiElements;
    }

    /** Host side: prints a line that the player is shown, and keeps it. */
    public void show(String line)
    {
        System.out.println("[" + name + "] " + line);
        shown.add(line);
    }

    /** Host side: every line shown to the player, oldest first. */
    public List<String> getShown()
    {
        return shown;
    }
}
