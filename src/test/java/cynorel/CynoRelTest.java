/*
 * Runs CynoRel against the Server host API and checks what it leaves in player messages, GUI
 * elements, inventories, world storages and the money.db and npcs.db SQLite files. Each test gets
 * a fresh server on a temporary world folder, a newly enabled CynoRel, an admin "alice", a
 * non-admin "bob" and an NPC named Banker. The helpers act as a player would: talk to the NPC and
 * pick a menu entry, type into a text field, click a label. Most tests first have the admin choose
 * "Set" on the NPC, since the deposit, withdraw and storage entries are expected only on a banker.
 */
package cynorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.risingworld.api.Server;
import net.risingworld.api.events.player.PlayerNpcInteractionEvent;
import net.risingworld.api.events.player.gui.PlayerGuiElementClickEvent;
import net.risingworld.api.gui.GuiLabel;
import net.risingworld.api.gui.GuiPanel;
import net.risingworld.api.gui.GuiTextField;
import net.risingworld.api.objects.Inventory;
import net.risingworld.api.objects.Item;
import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plugin in the stand-in server, as the example does, and reads what it leaves behind. */
class CynoRelTest
{
    /**
     * JUnit gives each test its own empty folder, so money.db and npcs.db start empty for every
     * test.
     */
    @TempDir
    Path world;
    Server server;
    Player admin;
    Player bob;
    Npc banker;

    @BeforeEach
    void start()
    {
        // The working directory is passed as the plugin path and the temporary folder as the world
        // folder.
        server = Server.start(System.getProperty("user.dir"), world.toString());
        // The plugin is enabled after Server.start because Plugin.getServer returns whichever
        // server is currently running.
        new CynoRel().onEnable();
        // Connecting fires PlayerConnectEvent, and the UID comes from the name, so connecting
        // "bob" again later reaches the same money row.
        admin = server.connectPlayer("alice", true);
        bob = server.connectPlayer("bob", false);
        // Until an admin chooses "Set", this is only an NPC that happens to be called Banker.
        banker = server.getWorld().spawnNpc("Banker");
    }

    void restart()
    {
        // Server.restart closes the open databases, rebuilds each NPC with only its id and name,
        // and returns a server with no listeners. A new CynoRel therefore has to be enabled, and
        // it must restore banker state from the files.
        server = server.restart();
        new CynoRel().onEnable();
    }

    void choose(Player player, Npc npc, String entry)
    {
        // The interaction event makes the plugin show its menu, and the entry is then picked by
        // its exact text.
        server.triggerEvent(new PlayerNpcInteractionEvent(player, npc));
        player.chooseContextMenu(entry);
    }

    /**
     * GUI elements are found through player attributes under the given key, so a key holding
     * another kind of element fails the cast.
     */
    void type(Player player, String field, String text)
    {
        ((GuiTextField) player.getAttribute(field)).type(text);
    }

    void click(Player player, String label)
    {
        ((GuiLabel) player.getAttribute(label)).onClick(new PlayerGuiElementClickEvent());
    }

    String label(Player player, String key)
    {
        return ((GuiLabel) player.getAttribute(key)).getText();
    }

    boolean visible(Player player, String panel)
    {
        return ((GuiPanel) player.getAttribute(panel)).isVisible();
    }

    /**
     * This replaces whatever the slot held; it does not add to an existing stack.
     */
    void give(Player player, int slot, String uuid, int count)
    {
        player.getInventory().setItem(slot, new Item(uuid, count));
    }

    Item slot(Player player, int slot)
    {
        // This reads only the main inventory slots and gives null for an empty slot, which the
        // deposit tests rely on.
        return player.getInventory().getItem(slot, Inventory.SlotType.Inventory);
    }

    void deposit(Player player, String gold)
    {
        choose(player, banker, "Deposit");
        // The amount goes in as raw text, so inputs such as "010", "" or "-5" reach the plugin
        // unparsed.
        type(player, "goldinput", gold);
        click(player, "DepositButton");
    }

    void withdraw(Player player, String gold)
    {
        choose(player, banker, "Withdraw");
        type(player, "goldinputw", gold);
        click(player, "WithdrawButton");
    }

    /** Runs parameterised SQL on money.db or npcs.db; a query gives its rows, one list of columns a row. */
    List<List<Object>> rows(String db, String sql, Object... params) throws SQLException
    {
        // Each call opens its own JDBC connection to the file in the world folder, separate from
        // the plugin's connection. The result is that setGold writes straight to the file.
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + world.resolve(db));
             PreparedStatement statement = connection.prepareStatement(sql))
        {
            for (int i = 0; i < params.length; i++)
            {
                // JDBC parameters are numbered from 1, so params[0] binds the first "?".
                statement.setObject(i + 1, params[i]);
            }
            List<List<Object>> rows = new ArrayList<>();
            // execute returns false for an UPDATE, so writes give an empty list.
            if (!statement.execute())
            {
                return rows;
            }
            try (ResultSet result = statement.getResultSet())
            {
                while (result.next())
                {
                    List<Object> row = new ArrayList<>();
                    // Columns are numbered from 1 as well. For example, "SELECT gold, silver,
                    // copper, minihud" gives rows of four values.
                    for (int c = 1; c <= result.getMetaData().getColumnCount(); c++)
                    {
                        row.add(result.getObject(c));
                    }
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    void setGold(Player player, int gold) throws SQLException
    {
        rows("money.db", "UPDATE money SET gold = ? WHERE playerid = ?", gold, player.getUID());
    }

    Object gold(Player player) throws SQLException
    {
        // This takes the first column of the first row and throws if the player has no row. The
        // value is whatever the SQLite driver returns, so the tests compare it with int literals
        // such as 30.
        return rows("money.db", "SELECT gold FROM money WHERE playerid = ?", player.getUID()).get(0).get(0);
    }

    String last(Player player)
    {
        // This gives the newest message shown to the player, such as "status: banker set", and
        // throws if nothing has been shown yet.
        return player.getShown().get(player.getShown().size() - 1);
    }

    int storageId()
    {
        // The attribute is unboxed to int, so this throws if "Set" was not chosen first.
        return banker.getAttribute("storageid");
    }

    // ---------------- one test a job ----------------

    @Test
    void startRegistersCoinsAndTablesAndRestoresBankers() throws SQLException
    {
        for (String coin : new String[]{"goldcoin", "silvercoin", "coppercoin"})
        {
            assertNotNull(server.getCustomItem(coin), coin);
        }
        assertEquals("[goldcoin from [1x goldingot] at [anvil], silvercoin from [1x silveringot] at [anvil], "
                + "coppercoin from [1x copperingot] at [anvil]]", server.getCustomRecipes().toString());
        assertEquals(1, rows("npcs.db", "SELECT name FROM sqlite_master WHERE name = ?", "npcsettings").size());

        choose(admin, banker, "Set");
        int storageid = storageId();
        // Restart drops all NPC attributes, so both checks below pass only if the new CynoRel puts
        // "Banker" and the same storageid back from npcs.db.
        restart();

        Npc restored = server.getWorld().getNpc(banker.getGlobalID());
        assertEquals("Banker", restored.getAttribute("Banker"));
        assertEquals(storageid, (int) restored.getAttribute("storageid"));
    }

    @Test
    void connectAddsZeroRowAndLoadsBalances() throws SQLException
    {
        // A newly connected player gets one row with gold, silver, copper and minihud all zero.
        assertEquals(Arrays.asList(Arrays.asList(0, 0, 0, 0)),
                rows("money.db", "SELECT gold, silver, copper, minihud FROM money WHERE playerid = ?", bob.getUID()));
        assertEquals(0, (int) bob.getAttribute("dbgold"));
        assertFalse(visible(bob, "DepositGui"));
        assertFalse(visible(bob, "WithdrawGui"));

        setGold(bob, 7);
        // The same name gives the same UID, so reconnecting loads the edited 7 and adds no second
        // row.
        Player again = server.connectPlayer("bob", false);

        assertEquals(7, (int) again.getAttribute("dbgold"));
        assertEquals(1, rows("money.db", "SELECT * FROM money WHERE playerid = ?", bob.getUID()).size());
    }

    @Test
    void talkGivesAdminMenuBankerMenuOrRefusal()
    {
        String adminMenu = "menu: Deposit | Withdraw | Retrive Coins | Set | Remove";
        // Before "Set", a non-admin is refused while the admin gets the full menu. After "Set",
        // bob gets only the three banker entries, and the admin still gets all five.
        server.triggerEvent(new PlayerNpcInteractionEvent(bob, banker));
        assertEquals("status: you need to be admin to set a banker!", last(bob));
        server.triggerEvent(new PlayerNpcInteractionEvent(admin, banker));
        assertEquals(adminMenu, last(admin));

        choose(admin, banker, "Set");
        server.triggerEvent(new PlayerNpcInteractionEvent(bob, banker));
        assertEquals("menu: Deposit | Withdraw | Retrive Coins", last(bob));
        server.triggerEvent(new PlayerNpcInteractionEvent(admin, banker));
        assertEquals(adminMenu, last(admin));
    }

    @Test
    void setMakesBankerWithStorageSavedInNpcsettings() throws SQLException
    {
        choose(admin, banker, "Set");

        assertEquals("status: banker set", last(admin));
        assertTrue(banker.hasAttribute("Banker"));
        assertNotNull(server.getWorld().getStorage(storageId()));
        // The single row links the NPC's global id, the "Banker" marker and the id of the storage
        // created for it.
        assertEquals(Arrays.asList(Arrays.asList(banker.getGlobalID(), "Banker", storageId())),
                rows("npcs.db", "SELECT npcid, cnpc, storageid FROM npcsettings"));
    }

    @Test
    void depositMovesCarriedCoinsIntoBalance() throws SQLException
    {
        choose(admin, banker, "Set");
        give(bob, 0, "goldcoin", 40);

        choose(bob, banker, "Deposit");
        assertTrue(visible(bob, "DepositGui"));
        // The label shows the carried count after a slash and four spaces.
        assertEquals("/    40", label(bob, "goldinv"));
        type(bob, "goldinput", "30");
        click(bob, "DepositButton");

        assertEquals(30, gold(bob));
        assertEquals(10, slot(bob, 0).getStacksize());
        assertFalse(visible(bob, "DepositGui"));

        // "010" counts as 10, so the balance goes from 30 to 40.
        deposit(bob, "010");
        assertEquals(40, gold(bob));
    }

    @Test
    void withdrawTakesBalanceIntoBankerStorage() throws SQLException
    {
        choose(admin, banker, "Set");
        setGold(bob, 100);

        choose(bob, banker, "Withdraw");
        // The label shows the balance read from money.db, 100 here.
        assertEquals("/    100", label(bob, "golddb"));
        type(bob, "goldinputw", "30");
        click(bob, "WithdrawButton");

        assertEquals(70, gold(bob));
        // Withdrawn coins go into the banker's storage, not the player's inventory. The balance
        // goes from 100 to 70.
        assertEquals("[goldcoin x30]", server.getWorld().getStorage(storageId()).getItems().toString());

        // "08" counts as 8, so the balance goes from 70 to 62.
        withdraw(bob, "08");
        assertEquals(62, gold(bob));
    }

    @Test
    void retriveCoinsShowsBankerStorage()
    {
        choose(admin, banker, "Set");
        // Coins are put into the storage directly, so this test checks only that "Retrive Coins"
        // shows the storage.
        server.getWorld().getStorage(storageId()).insertNewCustomItem("silvercoin", 0, 5);

        choose(bob, banker, "Retrive Coins");

        assertEquals("storage " + storageId() + ": [silvercoin x5]", last(bob));
    }

    @Test
    void cancelClosesEitherPanel()
    {
        choose(admin, banker, "Set");
        choose(bob, banker, "Deposit");
        // Each panel's cancel label hides only its own panel.
        click(bob, "Closed");
        assertFalse(visible(bob, "DepositGui"));

        choose(bob, banker, "Withdraw");
        assertTrue(visible(bob, "WithdrawGui"));
        click(bob, "Closew");
        assertFalse(visible(bob, "WithdrawGui"));
    }

    @Test
    void removeDeletesRowAndKillsBanker() throws SQLException
    {
        choose(admin, banker, "Set");

        choose(admin, banker, "Remove");

        assertNull(server.getWorld().getNpc(banker.getGlobalID()));
        assertTrue(rows("npcs.db", "SELECT * FROM npcsettings WHERE npcid = ?", banker.getGlobalID()).isEmpty());
    }

    @Test
    void bankerLivesThroughPlayerHitsButNotAnAdminsHit()
    {
        choose(admin, banker, "Set");

        // A non-admin's hits are expected to be cancelled, with a warning each time. The admin's
        // hit is not cancelled, so Server.hitNpc goes on to kill and remove the NPC.
        server.hitNpc(bob, banker);
        assertEquals("status: Banker, bob Stop Hitting Me!", last(bob));
        server.hitNpc(bob, banker);
        assertEquals("status: Banker, bob Last Warning!", last(bob));
        assertNotNull(server.getWorld().getNpc(banker.getGlobalID()));

        server.hitNpc(admin, banker);
        assertNull(server.getWorld().getNpc(banker.getGlobalID()));
    }

    // ---------------- the rules those jobs rest on ----------------

    @Test
    void depositRefusesTooManyEmptyZeroAndNegative() throws SQLException
    {
        choose(admin, banker, "Set");
        give(bob, 0, "goldcoin", 10);
        String invalid = "status: enter a valid number or a number above 0";

        // Asking for 11 while carrying 10 is refused.
        deposit(bob, "11");
        assertTrue(bob.getShown().contains("status: You do not have enoughgold"));
        for (String text : new String[]{"", "0"})
        {
            bob.getShown().clear();
            deposit(bob, text);
            // Entry 0 is the menu shown by the interaction. The test pins that one click on an
            // empty or zero amount shows the invalid message three times.
            assertEquals(Arrays.asList(invalid, invalid, invalid), bob.getShown().subList(1, 4), text);
        }
        deposit(bob, "-5");
        assertTrue(bob.getShown().contains("status: No negative number's"));

        // None of the refused attempts change the balance or the carried stack.
        assertEquals(0, gold(bob));
        assertEquals(10, slot(bob, 0).getStacksize());
    }

    @Test
    void depositCountsAndTakesCoinsOfTheLastSlot() throws SQLException
    {
        choose(admin, banker, "Set");
        give(bob, 0, "goldcoin", 40);
        // Slot 31 is the last of the 32 inventory slots, and coins there are counted and taken
        // too: 40 + 5 = 45 empties both slots.
        give(bob, 31, "goldcoin", 5);

        choose(bob, banker, "Deposit");
        assertEquals("/    45", label(bob, "goldinv"));
        type(bob, "goldinput", "45");
        click(bob, "DepositButton");

        assertEquals(45, gold(bob));
        assertNull(slot(bob, 0));
        assertNull(slot(bob, 31));
    }

    @Test
    void withdrawRefusesMoreThanBalanceAndStacksBy64() throws SQLException
    {
        choose(admin, banker, "Set");
        setGold(bob, 150);

        // 151 is more than the 150 balance, so it is refused and the balance stays 150.
        withdraw(bob, "151");
        assertTrue(bob.getShown().contains("status: You do not have enoughgold"));
        assertEquals(150, gold(bob));

        withdraw(bob, "150");
        assertEquals(0, gold(bob));
        // 150 coins are stored in stacks of at most 64: 64 + 64 + 22.
        assertEquals("[goldcoin x64, goldcoin x64, goldcoin x22]",
                server.getWorld().getStorage(storageId()).getItems().toString());
    }

    @Test
    void secondSetIsRefused() throws SQLException
    {
        choose(admin, banker, "Set");
        choose(admin, banker, "Set");

        assertEquals("status: This Npc is already a Banker", last(admin));
        // The refused second "Set" adds no row.
        assertEquals(1, rows("npcs.db", "SELECT * FROM npcsettings").size());
    }

    @Test
    void restartSkipsRowWhoseNpcIsGone() throws SQLException
    {
        choose(admin, banker, "Set");
        Npc other = server.getWorld().spawnNpc("Banker");
        choose(admin, other, "Set");
        // The admin's hit kills the first banker while its npcsettings row stays. After restart
        // both rows remain, and the surviving banker is still restored.
        server.hitNpc(admin, banker);

        restart();

        assertTrue(server.getWorld().getNpc(other.getGlobalID()).hasAttribute("Banker"));
        assertEquals(2, rows("npcs.db", "SELECT * FROM npcsettings").size());
    }

    @Test
    void thirdHitIsBroadcastAndKillsPlayerThenWarningsStartAgain()
    {
        choose(admin, banker, "Set");
        // Hits one and two give warnings, and the third kills the player.
        for (int hit = 0; hit < 3; hit++)
        {
            server.hitNpc(bob, banker);
        }

        // The broadcast reaches every connected player, so the admin sees it as well. The expected
        // text has two spaces after the name.
        assertEquals("broadcast: bob  Was Killed By Banker Banker", last(admin));
        assertEquals("killed", last(bob));
        server.hitNpc(bob, banker);
        // After the kill the warnings start over from the first one, and the banker is still
        // alive.
        assertEquals("status: Banker, bob Stop Hitting Me!", last(bob));
        assertNotNull(server.getWorld().getNpc(banker.getGlobalID()));
    }

    @Test
    void countLabelsCarryThousandsCommas() throws SQLException
    {
        choose(admin, banker, "Set");
        setGold(bob, 1234567);

        choose(bob, banker, "Withdraw");

        // 1234567 is shown with grouping commas as 1,234,567.
        assertEquals("/    1,234,567", label(bob, "golddb"));
    }
}
