// Stand-in of the game server's API (net.risingworld.api), not the real server: holds what the player
// typed, up to its maximum of characters.
package net.risingworld.api.gui;

import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.objects.Player;

public class GuiTextField extends GuiElement
{
    private String text = "";
    private int maxCharacters = Integer.MAX_VALUE;

    public GuiTextField(float x, float y, boolean relativePosition, float width, float height, boolean relativeSize)
    {
    }

    public void setEditable(boolean editable)
    {
    }

    public void setListenForInput(boolean listen)
    {
    }

    public void setMaxCharacters(int maxCharacters)
    {
        this.maxCharacters = maxCharacters;
    }

    public void setFontColor(float r, float g, float b, float a)
    {
    }

    /** Answers with what the player has typed. */
    public void getCurrentText(Player player, Callback<String> callback)
    {
        callback.onCall(text);
    }

    /** Host side: the player types text into the field, which keeps as much as it takes. */
    public void type(String text)
    {
        this.text = text.length() > maxCharacters ? text.substring(0, maxCharacters) : text;
    }
}
