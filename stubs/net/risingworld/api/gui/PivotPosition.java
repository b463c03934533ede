// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.gui;

public enum PivotPosition
{
    Center, CenterTop, TopLeft
}
