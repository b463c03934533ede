// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;

public class PlayerNpcInteractionEvent
{
    private final Player player;
    private final Npc npc;

    public PlayerNpcInteractionEvent(Player player, Npc npc)
    {
        this.player = player;
        this.npc = npc;
    }

    public Player getPlayer()
    {
        return player;
    }

    public Npc getNpc()
    {
        return npc;
    }
}
