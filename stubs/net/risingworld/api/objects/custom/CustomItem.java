// Stand-in of the game server's API (net.risingworld.api), not the real server: the item is kept as
// registered; how it looks and is held matters only to a renderer, which the stand-in has none of.
package net.risingworld.api.objects.custom;

import net.risingworld.api.utils.Animation;
import net.risingworld.api.utils.ImageInformation;
import net.risingworld.api.utils.ModelInformation;

public class CustomItem
{
    public enum Hand
    {
        Right
    }

    private final String uuid;

    public CustomItem(String uuid, String name)
    {
        this.uuid = uuid;
    }

    /** Host side. */
    public String getUUID()
    {
        return uuid;
    }

    public void setModel(ModelInformation model, ImageInformation texture, float scale)
    {
    }

    public void setIcon(ImageInformation icon)
    {
    }

    public void setMaxStacksize(int size)
    {
    }

    public void setHand(Hand hand)
    {
    }

    public void setHitDamageFactor(float factor)
    {
    }

    public void setPlayerIdleAnimation(Animation animation)
    {
    }

    public void setItemPosition(float x, float y, float z)
    {
    }

    public void setItemRotation(float x, float y, float z, float w)
    {
    }

    public void setFPBodyPosition(float x, float y, float z)
    {
    }

    public void setFPBodyRotation(float x, float y, float z, float w)
    {
    }
}
