// Stand-in of the game server's API (net.risingworld.api), not the real server: a stack of a custom
// item, which the server names "apiitem".
package net.risingworld.api.objects;

import net.risingworld.api.Server;

public class Item
{
    public static class CustomItemAttribute
    {
        private final String uuid;

        CustomItemAttribute(String uuid)
        {
            this.uuid = uuid;
        }

        public String getUUID()
        {
            return uuid;
        }
    }

    private final CustomItemAttribute attribute;
    int stacksize;

    /** Host side: refuses a uuid that no CustomItem is registered under. */
    public Item(String uuid, int stacksize)
    {
        if (Server.current().getCustomItem(uuid) == null)
        {
            throw new IllegalArgumentException("no custom item is registered as " + uuid);
        }
        this.attribute = new CustomItemAttribute(uuid);
        this.stacksize = stacksize;
    }

    public String getName()
    {
        return "apiitem";
    }

    public int getStacksize()
    {
        return stacksize;
    }

    public CustomItemAttribute getAttribute()
    {
        return attribute;
    }

    @Override
    public String toString()
    {
        return attribute.getUUID() + " x" + stacksize;
    }
}
