// Stand-in of the game server's API (net.risingworld.api), not the real server: only whether an element
// is shown is kept; layout and style matter only to a renderer, which the stand-in has none of.
// Fields stay private, so that the plugin's anonymous GuiLabel classes keep seeing its own names.
package net.risingworld.api.gui;

public abstract class GuiElement
{
    private boolean visible = true;

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /** Host side. */
    public boolean isVisible()
    {
        return visible;
    }

    public void setPivot(PivotPosition pivot)
    {
    }

    public void setClickable(boolean clickable)
    {
    }

    public void setFont(Font font)
    {
    }

    public void setBorderColor(float r, float g, float b, float a)
    {
    }

    public void setBorderThickness(float thickness, boolean relative)
    {
    }
}
