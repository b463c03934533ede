// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.events.npc;

import net.risingworld.api.objects.Npc;

public class NpcDeathEvent
{
    private final Npc npc;
    private boolean cancelled;

    public NpcDeathEvent(Npc npc)
    {
        this.npc = npc;
    }

    public Npc getNpc()
    {
        return npc;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }
}
