// Stand-in of the game server's API (net.risingworld.api), not the real server: what a plugin calls.
package net.risingworld.api;

import net.risingworld.api.database.Database;
import net.risingworld.api.events.Listener;

/** Every instance acts on the one running Server, as the plugin's own "new CynoRel()" calls expect. */
public abstract class Plugin
{
    public abstract void onEnable();

    public abstract void onDisable();

    public void registerEventListener(Listener listener)
    {
        getServer().listeners.add(listener);
    }

    public Server getServer()
    {
        return Server.current();
    }

    public World getWorld()
    {
        return getServer().world;
    }

    public Database getSQLiteConnection(String path)
    {
        return getServer().database(path);
    }

    /** The plugin's folder, where its assets/ lie. */
    public String getPath()
    {
        return getServer().pluginPath;
    }
}
