// Stand-in of the game server's API (net.risingworld.api), not the real server: only its Origin is used.
package net.risingworld.api.events.npc;

public class NpcSpawnEvent
{
    public enum Origin
    {
        Command
    }
}
