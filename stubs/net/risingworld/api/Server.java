// Stand-in of the game server's API (net.risingworld.api), not the real server: one running server
// with its world, registered listeners, custom items and recipes, and SQLite files. Events run at once
// on the caller's thread, whatever their Threading.
package net.risingworld.api;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.risingworld.api.database.Database;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.npc.NpcDeathEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerHitNpcEvent;
import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;
import net.risingworld.api.objects.custom.CustomItem;
import net.risingworld.api.objects.custom.CustomRecipe;

public class Server
{
    private static Server running;

    final String pluginPath;
    final World world;
    final List<Listener> listeners = new ArrayList<>();
    private final Map<String, CustomItem> items = new LinkedHashMap<>();
    private final List<CustomRecipe> recipes = new ArrayList<>();
    private final Map<String, Database> databases = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();

    private Server(String pluginPath, World world)
    {
        this.pluginPath = pluginPath;
        this.world = world;
        running = this;
    }

    /** Host side: starts the server on a world folder, with the plugin's folder at pluginPath. */
    public static Server start(String pluginPath, String worldFolder)
    {
        new File(worldFolder).mkdirs();
        return new Server(pluginPath, new World(worldFolder));
    }

    /** The running server. */
    public static Server current()
    {
        return running;
    }

    /** Host side: stops this server and starts it again on the same world; NPCs lose their attributes. */
    public Server restart()
    {
        for (Database database : databases.values())
        {
            database.close();
        }
        world.restart();
        return new Server(pluginPath, world);
    }

    public void registerCustomItem(CustomItem item)
    {
        items.put(item.getUUID(), item);
    }

    public void registerCustomRecipe(CustomRecipe recipe)
    {
        recipes.add(recipe);
    }

    public void broadcastTextMessage(String text)
    {
        for (Player player : players.values())
        {
            player.show("broadcast: " + text);
        }
    }

    /** Host side: the custom item registered under uuid, or null. */
    public CustomItem getCustomItem(String uuid)
    {
        return items.get(uuid);
    }

    /** Host side. */
    public List<CustomRecipe> getCustomRecipes()
    {
        return recipes;
    }

    /** Host side. */
    public World getWorld()
    {
        return world;
    }

    /** Host side: the player joins; the same name always gets the same UID. */
    public Player connectPlayer(String name, boolean admin)
    {
        long uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE;
        Player player = new Player(uid, name, admin);
        players.put(name, player);
        triggerEvent(new PlayerConnectEvent(player));
        return player;
    }

    /** Host side: the connected player of that name, or null. */
    public Player getPlayer(String name)
    {
        return players.get(name);
    }

    /** Host side: a hit that no listener cancels kills the NPC, and a death that none cancels removes it. */
    public void hitNpc(Player player, Npc npc)
    {
        PlayerHitNpcEvent hit = new PlayerHitNpcEvent(player, npc);
        triggerEvent(hit);
        if (!hit.isCancelled())
        {
            NpcDeathEvent death = new NpcDeathEvent(npc);
            triggerEvent(death);
            if (!death.isCancelled())
            {
                npc.kill();
            }
        }
    }

    /** Host side: hands the event to each @EventMethod of the registered listeners that takes it. */
    public void triggerEvent(Object event)
    {
        for (Listener listener : new ArrayList<>(listeners))
        {
            for (Method method : listener.getClass().getMethods())
            {
                if (method.isAnnotationPresent(EventMethod.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event))
                {
                    try
                    {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException ex)
                    {
                        throw new IllegalStateException(ex);
                    } catch (InvocationTargetException ex)
                    {
                        Throwable cause = ex.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    }
                }
            }
        }
    }

    Database database(String path)
    {
        String file = new File(path).getAbsolutePath();
        Database database = databases.get(file);
        if (database == null)
        {
            database = new Database(file);
            databases.put(file, database);
        }
        return database;
    }
}
