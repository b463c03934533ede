// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.utils;

public enum Animation
{
    EatIdle
}
