// Stand-in of the game server's API (net.risingworld.api), not the real server: the 32 slots of a
// player's inventory.
package net.risingworld.api.objects;

public class Inventory
{
    public enum SlotType
    {
        Inventory
    }

    private final Item[] slots = new Item[32];

    public Item getItem(int slot, SlotType type)
    {
        return slots[slot];
    }

    public void removeItem(int slot, SlotType type, int amount)
    {
        Item item = slots[slot];
        if (item != null)
        {
            item.stacksize -= amount;
            if (item.stacksize <= 0)
            {
                slots[slot] = null;
            }
        }
    }

    /** Host side: a stack lands in the slot, as crafting would put it there. */
    public void setItem(int slot, Item item)
    {
        slots[slot] = item;
    }
}
