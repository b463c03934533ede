// Stand-in of the game server's API (net.risingworld.api), not the real server: the world's folder,
// its NPCs and its storages, kept in memory while the example runs.
package net.risingworld.api;

import java.util.HashMap;
import java.util.Map;

import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Storage;

public class World
{
    private final String worldFolder;
    private final Map<Integer, Npc> npcs = new HashMap<>();
    private final Map<Integer, Storage> storages = new HashMap<>();
    private int lastNpcId;
    private int lastStorageId;

    World(String worldFolder)
    {
        this.worldFolder = worldFolder;
    }

    public String getWorldFolder()
    {
        return worldFolder;
    }

    /** The NPC, or null once it is gone. */
    public Npc getNpc(int id)
    {
        return npcs.get(id);
    }

    public Storage createNewStorage(int slots)
    {
        Storage storage = new Storage(++lastStorageId, slots);
        storages.put(storage.getID(), storage);
        return storage;
    }

    public Storage getStorage(int id)
    {
        return storages.get(id);
    }

    /** Host side: a human NPC appears. */
    public Npc spawnNpc(String name)
    {
        Npc npc = new Npc(this, ++lastNpcId, name);
        npcs.put(npc.getGlobalID(), npc);
        return npc;
    }

    /** Host side: the NPC leaves the world. */
    public void removeNpc(int id)
    {
        npcs.remove(id);
    }

    void restart()
    {
        npcs.replaceAll((id, npc) -> new Npc(this, id, npc.getName()));
    }
}
