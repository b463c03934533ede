// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.events;

/** Marks a class whose @EventMethod methods receive events once it is registered. */
public interface Listener
{
}
