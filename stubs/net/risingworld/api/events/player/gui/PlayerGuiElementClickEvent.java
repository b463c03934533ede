// Stand-in of the game server's API (net.risingworld.api), not the real server: the plugin only
// receives it in onClick.
package net.risingworld.api.events.player.gui;

public class PlayerGuiElementClickEvent
{
}
