// The example start: it does the game server's part around the stand-in of the game server's API in
// stubs/net (not the real server). It starts a world, loads the plugin named in plugin.yml as a server
// does, and hands it one player action a line from standard input; README.md lists the actions.
package example;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.Plugin;
import net.risingworld.api.Server;
import net.risingworld.api.events.player.PlayerNpcInteractionEvent;
import net.risingworld.api.events.player.gui.PlayerGuiElementClickEvent;
import net.risingworld.api.gui.GuiElement;
import net.risingworld.api.gui.GuiLabel;
import net.risingworld.api.gui.GuiPanel;
import net.risingworld.api.gui.GuiTextField;
import net.risingworld.api.objects.Inventory;
import net.risingworld.api.objects.Item;
import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;

public class ExampleServer
{
    private static Server server;

    public static void main(String[] args) throws Exception
    {
        server = Server.start(System.getProperty("user.dir"), args.length > 0 ? args[0] : "target/world");
        Plugin plugin = enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine())
        {
            String[] words = line.trim().split("\\s+", 2);
            try
            {
                if (words[0].equals("restart"))
                {
                    plugin.onDisable();
                    server = server.restart();
                    plugin = enable();
                } else if (words.length > 1)
                {
                    act(words[0], words[1]);
                }
            } catch (Exception ex)
            {
                ex.printStackTrace(System.out);
            }
        }
    }

    /** Creates the main class that plugin.yml names and enables it. */
    private static Plugin enable() throws Exception
    {
        String main = null;
        try (InputStream yml = ExampleServer.class.getResourceAsStream("/plugin.yml"))
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(yml, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                if (line.startsWith("main:"))
                {
                    main = line.substring("main:".length()).trim();
                }
            }
        }
        Plugin plugin = (Plugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    private static void act(String action, String rest)
    {
        String[] words = rest.split("\\s+", action.equals("type") ? 3 : 4);
        if (action.equals("connect"))
        {
            server.connectPlayer(words[0], words.length > 1 && words[1].equals("admin"));
            return;
        }
        if (action.equals("npc"))
        {
            System.out.println("npc " + server.getWorld().spawnNpc(rest).getGlobalID());
            return;
        }
        Player player = server.getPlayer(words[0]);
        if (player == null)
        {
            throw new IllegalArgumentException(words[0] + " is not connected");
        }
        if (action.equals("talk"))
        {
            server.triggerEvent(new PlayerNpcInteractionEvent(player, npc(words[1])));
        } else if (action.equals("choose"))
        {
            player.chooseContextMenu(rest.substring(words[0].length()).trim());
        } else if (action.equals("type"))
        {
            ((GuiTextField) player.getAttribute(words[1])).type(words.length > 2 ? words[2] : "");
        } else if (action.equals("click"))
        {
            ((GuiLabel) player.getAttribute(words[1])).onClick(new PlayerGuiElementClickEvent());
        } else if (action.equals("give"))
        {
            player.getInventory().setItem(Integer.parseInt(words[1]), new Item(words[2], Integer.parseInt(words[3])));
        } else if (action.equals("hit"))
        {
            server.hitNpc(player, npc(words[1]));
        } else if (action.equals("look"))
        {
            look(player);
        } else
        {
            throw new IllegalArgumentException("no action " + action);
        }
    }

    private static Npc npc(String id)
    {
        Npc npc = server.getWorld().getNpc(Integer.parseInt(id));
        if (npc == null)
        {
            throw new IllegalArgumentException("no npc " + id);
        }
        return npc;
    }

    private static void look(Player player)
    {
        for (GuiElement element : player.getGuiElements())
        {
            if (element instanceof GuiPanel && element.isVisible())
            {
                List<String> texts = new ArrayList<>();
                for (GuiElement child : ((GuiPanel) element).getChildren())
                {
                    if (child instanceof GuiLabel)
                    {
                        texts.add(((GuiLabel) child).getText());
                    }
                }
                System.out.println("[" + player.getName() + "] panel: " + String.join(" | ", texts));
            }
        }
        List<String> stacks = new ArrayList<>();
        for (int slot = 0; slot < 32; slot++)
        {
            Item item = player.getInventory().getItem(slot, Inventory.SlotType.Inventory);
            if (item != null)
            {
                stacks.add(slot + ": " + item);
            }
        }
        System.out.println("[" + player.getName() + "] inventory: " + stacks);
    }
}
