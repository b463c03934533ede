// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.gui;

import net.risingworld.api.events.player.gui.PlayerGuiElementClickEvent;

public class GuiLabel extends GuiElement
{
    private String text = "";

    public GuiLabel(float x, float y, boolean relative)
    {
    }

    public GuiLabel(String text, float x, float y, boolean relative)
    {
        this.text = text;
    }

    /** Called when the player clicks the label; a plugin overrides it. */
    public void onClick(PlayerGuiElementClickEvent event)
    {
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /** Host side. */
    public String getText()
    {
        return text;
    }

    public void setColorCodesEnabled(boolean enabled)
    {
    }

    public void setFontSize(int size)
    {
    }

    public void setBorderColor(int color)
    {
    }

    public void setAlwaysInBackground(boolean background)
    {
    }
}
