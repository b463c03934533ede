// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.events;

public enum Threading
{
    Threaded
}
