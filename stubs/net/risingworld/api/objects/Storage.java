// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.objects;

import java.util.ArrayList;
import java.util.List;

public class Storage
{
    private final int id;
    private final int slots;
    private final List<Item> items = new ArrayList<>();

    /** Host side: World.createNewStorage makes one. */
    public Storage(int id, int slots)
    {
        this.id = id;
        this.slots = slots;
    }

    public int getID()
    {
        return id;
    }

    /** Each call fills one slot with a new stack; the stand-in has one variant of each item. */
    public void insertNewCustomItem(String uuid, int variant, int stack)
    {
        if (items.size() >= slots)
        {
            throw new IllegalStateException("storage " + id + " is full");
        }
        items.add(new Item(uuid, stack));
    }

    /** Host side: the stacks, in the order they went in. */
    public List<Item> getItems()
    {
        return items;
    }
}
