// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerConnectEvent
{
    private final Player player;

    public PlayerConnectEvent(Player player)
    {
        this.player = player;
    }

    public Player getPlayer()
    {
        return player;
    }
}
