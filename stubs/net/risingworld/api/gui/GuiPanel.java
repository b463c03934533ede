// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiPanel extends GuiElement
{
    private final List<GuiElement> children = new ArrayList<>();

    public void setColor(float r, float g, float b, float a)
    {
    }

    public void setPosition(float x, float y, boolean relative)
    {
    }

    public void setSize(float width, float height, boolean relative)
    {
    }

    public void addChild(GuiElement child)
    {
        children.add(child);
    }

    /** Host side. */
    public List<GuiElement> getChildren()
    {
        return children;
    }
}
