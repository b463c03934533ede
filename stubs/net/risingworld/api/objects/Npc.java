// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.objects;

import java.util.HashMap;
import java.util.Map;

import net.risingworld.api.World;

public class Npc
{
    public enum Type
    {
        Human
    }

    private final World world;
    private final int id;
    private final String name;
    private final Map<String, Object> attributes = new HashMap<>();

    /** Host side: a human NPC of the world; World.spawnNpc makes one. */
    public Npc(World world, int id, String name)
    {
        this.world = world;
        this.id = id;
        this.name = name;
    }

    public int getGlobalID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public Type getType()
    {
        return Type.Human;
    }

    public boolean hasAttribute(String key)
    {
        return attributes.containsKey(key);
    }

    public void setAttribute(String key, Object value)
    {
        attributes.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getAttribute(String key)
    {
        return (T) attributes.get(key);
    }

    /** Takes the NPC out of the world at once; no death event is raised. */
    public void kill()
    {
        world.removeNpc(id);
    }
}
