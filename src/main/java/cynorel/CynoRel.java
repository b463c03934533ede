/*
 * Runs a Rising World server plugin that keeps each player's gold, silver and copper balance in an
 * SQLite `money` table and banker NPC settings in an `npcs` database, both in the world folder. On
 * enable it registers the listener, sets up the three coin types, creates both tables and puts
 * stored attributes back onto NPCs that still exist. On connect it makes sure the player has a
 * balance row and copies it into the player attributes dbgold, dbsilver, dbcopper and hudvis.
 * `toNpcStorage` and `dbWriteChanges` read those cached attributes, so `currentDbCount` must have
 * run for that player first. Banker NPCs resist hits and death from players who are not admins,
 * and repeated hits trigger warnings and then punishment.
 */
package cynorel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.risingworld.api.Plugin;
import net.risingworld.api.Server;
import net.risingworld.api.database.Database;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.Threading;
import net.risingworld.api.events.npc.NpcDeathEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerHitNpcEvent;
import net.risingworld.api.events.player.PlayerNpcInteractionEvent;
import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;
import net.risingworld.api.objects.Storage;

public class CynoRel extends Plugin implements Listener {

    /**
     * Set by `onPlayerNpcHit` to the player who last hit an NPC, and read by `onNpcDeath` for its
     * admin check.
     */
    Player player;
    /**
     * Reassigned to a fresh connection by `onEnable`, `setNpcBanker` and `killBanker`.
     */
    public Database npcs;
    /**
     * Reopened by every method that touches balances, so each one works on its own handle to the
     * same file.
     */
    public Database money;
    Server server = getServer();

    @Override
    public void onEnable() {
        registerEventListener(this);

        final Coins gcoin = new Coins();
        gcoin.GoldCoin(this);
        final Coins scoin = new Coins();
        scoin.SilverCoin(this);
        final Coins ccoin = new Coins();
        ccoin.CopperCoin(this);

        /*Create World Database File And Make Sure It Is Open*/
        money = getSQLiteConnection(getWorld().getWorldFolder() + "/money.db");
        // `playerid` holds the player's UID, and `minihud` is later loaded into the player
        // attribute hudvis.
        money.execute("CREATE TABLE IF NOT EXISTS `money` (`playerid` LONG, `gold` INTEGER, `silver` INTEGER, `copper` INTEGER, `minihud` INTEGER)");
        
         /*Open npcs Table*/
        npcs = getSQLiteConnection(getWorld().getWorldFolder() + "/npcs.db");
        // `cnpc` holds an NPC type string such as "Banker", and `storageid` links the NPC to the
        // storage created for it in `setNpcBanker`.
        npcs.execute("CREATE TABLE IF NOT EXISTS `npcsettings` (`npcid` INTEGER, `cnpc` VARCHAR(255), `storageid` INTEGER)");

        try (ResultSet result = npcs.executeQuery("SELECT * FROM `npcsettings`")) {
            //Execute The Database Query Passed As The Statement Argument And Return A ResultSet Object That Contains All Returned Rows
            while (result.next()) {//iterate over the ResultSet
                int npcid = result.getInt("npcid");
                String cnpc = result.getString("cnpc");
                int storageid = result.getInt("storageid");

                // A row whose NPC no longer exists is only skipped, so it stays in the table and
                // is checked again on every enable.
                if (getWorld().getNpc(npcid) == null) {
                    System.out.println("npc " + npcid + " is dead");
                    continue;
                } else {
                    Npc npc = getWorld().getNpc(npcid);
                    // The type string serves as both attribute key and value, so a "Banker" row
                    // makes `hasAttribute("Banker")` true for the hit and death handlers.
                    npc.setAttribute(cnpc, cnpc);
                    npc.setAttribute("storageid", storageid);
                    System.out.println("npc " + String.valueOf(npcid) + " loaded");

                }
            }
        } catch (SQLException ex) {
            // If the query fails, the error is logged and the plugin stays enabled, but no NPC
            // attributes are restored.
            Logger.getLogger(CynoRel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @Override
    public void onDisable() {

    }

    @EventMethod(Threading.Threaded)
    public void onConnect(PlayerConnectEvent event) throws SQLException {
        Player player = event.getPlayer();
        // Resets the abuse counter on each connect, which gives `bankerAbuse` an integer to
        // decode.
        player.setAttribute("BankerAbuse", 0);

        /*Draw Gui Elements On The Players Screen*/
        final Gui deposit = new Gui();
        deposit.depositGui(player);

        final Gui withdraw = new Gui();
        withdraw.withdrawGui(player);

        /*Update current money count in local player attributes, make sure player is in database*/
        moneyDB(player);
    }

    public void moneyDB(Player player) throws SQLException {

        /*Create World Database File And Make Sure It Is Open*/
        money = getSQLiteConnection(getWorld().getWorldFolder() + "/money.db");

        Long playerid = player.getUID();
        // The UID is built into the SQL text, and any matching row counts as an existing account.
        try (ResultSet result = money.executeQuery("SELECT * FROM `money` WHERE `playerid` = '" + playerid + "'")) {
            //Execute The Database Query Passed As The Statement Argument And Return A ResultSet Object That Contains All Returned Rows
            if (result.next()) {//player already has a row
                currentDbCount(player);
            } else {
                int gold = 0;
                int copper = 0;
                int silver = 0;
                int minihudvis = 0;

                // A new player starts with zero coins and the HUD flag at 0. Both branches then
                // call `currentDbCount`, so the cached attributes always come from the stored row.
                money.executeUpdate("INSERT INTO `money`(`playerid`, `gold`, `silver`, `copper`, `minihud`)VALUES('" + playerid + "','" + gold + "','" + silver + "','" + copper + "','" + minihudvis + "')");
                currentDbCount(player);
            }
        }
    }

    @EventMethod(Threading.Threaded)
    public void onPlayerNpcInteractionEvent(PlayerNpcInteractionEvent evt) {
        // A new NpcH is built for each event, and it gets this plugin so it can call back into
        // methods such as `setNpcBanker` or `toNpcStorage`.
        NpcH npch = new NpcH();
        npch.onPlayerNpcInteractionEvent(evt, this);

    }

    public void setNpcBanker(Npc npc) {
        int npcid = npc.getGlobalID();

        // Each call creates a new storage of size 480. Its ID goes into the NPC attribute for this
        // session and into the table so `onEnable` can restore the link later.
        Storage storage = getWorld().createNewStorage(480);
        int storageid = storage.getID();

        npc.setAttribute("storageid", storageid);
        String ntype = "Banker";

        /*Create World Database File And Make Sure It Is Open*/
        npcs = getSQLiteConnection(getWorld().getWorldFolder() + "/npcs.db");

        npcs.executeUpdate("INSERT INTO `npcsettings` (`npcid`, `cnpc`, `storageid`)values('" + npcid + "', '" + ntype + "', '" + storageid + "')");
    }

    public void killBanker(Npc npc) {

        npcs = getSQLiteConnection(getWorld().getWorldFolder() + "/npcs.db");

        int npcid = npc.getGlobalID();

        // Removing the row first means the NPC's attributes are not restored on the next enable.
        npcs.executeUpdate("DELETE FROM `npcsettings` WHERE `npcid` = '" + npcid + "'");
        npc.kill();
    }

    @EventMethod(Threading.Threaded)
    public void onNpcDeath(NpcDeathEvent event) {
        Npc npc = event.getNpc();

        // Banker deaths are cancelled by default, and the next check lets them proceed again.
        if (npc.hasAttribute("Banker")) {
            event.setCancelled(true);
        }

        // The admin test uses the `player` field, which is the last player recorded by
        // `onPlayerNpcHit`, not a player taken from this event.
        if (npc.hasAttribute("Banker") && player.isAdmin()) {
            event.setCancelled(false);
        }

    }

    @EventMethod(Threading.Threaded)
    public void onPlayerNpcHit(PlayerHitNpcEvent event) {
        Npc npc = event.getNpc();
        player = event.getPlayer();

        // Every player's hit on a banker is cancelled and counted, admins included. For admins the
        // next check re-allows the hit, but they still get the warnings.
        if (npc.hasAttribute("Banker")) {
            event.setCancelled(true);
            bankerAbuse(player, npc);
        }

        if (npc.hasAttribute("Banker") && player.isAdmin()) {
            event.setCancelled(false);
        }

    }

    public void bankerAbuse(Player player, Npc npc) {

        String pname = player.getName();
        String nname = npc.getName();
        // The attribute is stored as an integer and read back through its text form, so 1 becomes
        // "1" and then 1 again.
        int count = Integer.decode(String.valueOf((Object) player.getAttribute("BankerAbuse")));

        // Hits escalate as follows: count 0 gives a warning, 1 gives a last warning, and 2
        // broadcasts the kill, resets to 0 and kills the player. The cycle repeats every three
        // hits.
        if (count == 0) {
            player.showStatusMessage(nname + ", " + pname + " Stop Hitting Me!", 5);
            ++count;
            player.setAttribute("BankerAbuse", count);
            return;
        }

        if (count == 1) {
            player.showStatusMessage(nname + ", " + pname + " Last Warning!", 5);
            ++count;
            player.setAttribute("BankerAbuse", count);
            return;
        }

        if (count == 2) {
            //notify the world, banker kills the player and the abuse count returns to 0
            server.broadcastTextMessage(pname + "  Was Killed By Banker " + nname);
            player.setAttribute("BankerAbuse", 0);
            player.kill();
        }
    }

    /**
     * Writes `count` as the new column value instead of adding it, so callers must pass the full
     * new balance. The cached db* attributes are not changed here, and an unknown currency updates
     * nothing.
     */
    public void coinsDeposit(Player player, int count, String currency) {

        /*Create World Database File And Make Sure It Is Open*/
        money = getSQLiteConnection(getWorld().getWorldFolder() + "/money.db");
        if (currency.equalsIgnoreCase("gold")) {
            money.executeUpdate("UPDATE money SET  `gold`='" + count + "' WHERE `playerid`='" + player.getUID() + "'");

        }

        if (currency.equalsIgnoreCase("silver")) {
            money.executeUpdate("UPDATE money SET  `silver`='" + count + "' WHERE `playerid`='" + player.getUID() + "'");

        }

        if (currency.equalsIgnoreCase("copper")) {
            money.executeUpdate("UPDATE money SET  `copper`='" + count + "' WHERE `playerid`='" + player.getUID() + "'");

        }
    }

    //loads the player's stored coin counts into player attributes
    public void currentDbCount(Player player) throws SQLException {

        long playerid = player.getUID();

        /*Create World Database File And Make Sure It Is Open*/
        money = getSQLiteConnection(getWorld().getWorldFolder() + "/money.db");

        //Execute The Database Query Passed As The Statement Argument And Return A ResultSet Object That Contains All Returned Rows
        try (ResultSet result = money.executeQuery("SELECT * FROM `money` WHERE `playerid` = '" + playerid + "'")) {
            // If the player has no row, the attributes keep whatever values they had.
            if (result.next()) {
                int gold = result.getInt("gold");
                int silver = result.getInt("silver");
                int copper = result.getInt("copper");
                int minihudvis = result.getInt("minihud");

                player.setAttribute("dbgold", gold);
                player.setAttribute("dbsilver", silver);
                player.setAttribute("dbcopper", copper);
                player.setAttribute("hudvis", minihudvis);

            }
        }
    }

    /**
     * Subtracts `count` from the cached balance and stores the result. For example, dbgold 100 and
     * count 30 writes 70. The attribute keeps 100 until `currentDbCount` reloads it.
     */
    public void dbWriteChanges(Player player, int count, String currency) {

        /*Create World Database File And Make Sure It Is Open*/
        money = getSQLiteConnection(getWorld().getWorldFolder() + "/money.db");

        if (currency.equalsIgnoreCase("gold")) {
            int cc = Integer.decode(String.valueOf((Object) player.getAttribute("dbgold")));
            int cleft = cc - count;
            money.executeUpdate("UPDATE money SET  `gold`='" + cleft + "' WHERE `playerid`='" + player.getUID() + "'");

        }

        if (currency.equalsIgnoreCase("silver")) {
            int cc = Integer.decode(String.valueOf((Object) player.getAttribute("dbsilver")));
            int cleft = cc - count;
            money.executeUpdate("UPDATE money SET  `silver`='" + cleft + "' WHERE `playerid`='" + player.getUID() + "'");

        }

        if (currency.equalsIgnoreCase("copper")) {
            int cc = Integer.decode(String.valueOf((Object) player.getAttribute("dbcopper")));
            int cleft = cc - count;
            money.executeUpdate("UPDATE money SET  `copper`='" + cleft + "' WHERE `playerid`='" + player.getUID() + "'");

        }
    }

    /*-------------------------------------------------
    Moves coins from the player's database balance into the banker storage
    -----------------------------------------------------*/
    public void toNpcStorage(Player player, int storageid, int amount, String currency) {

        Storage storage = getWorld().getStorage(storageid);

        // Splits the amount into stacks of 64. For example, 150 gives 2 full stacks and a partial
        // stack of 22.
        int fullstacks = amount / 64;
        int partstack = amount % 64;

        // Checked before any item is inserted, so zero, negative or over-balance amounts change
        // nothing. For an unknown currency `storedBalance` passes the check, but no branch below
        // matches, so again nothing happens.
        if (amount <= 0 || amount > storedBalance(player, currency)) {
            return;
        }

        /*-------------------------------------------------
        Gold Withdraw
        -----------------------------------------------------*/
        if (currency.equalsIgnoreCase("gold")) {
            String cointype = "goldcoin";

            // The loop counts `fullstacks` down to 0, so the following check only depends on
            // `partstack`.
            for (; fullstacks > 0; fullstacks--) {
                storage.insertNewCustomItem(cointype, 0, 64);

            }
            if (partstack > 0 && fullstacks == 0) {
                storage.insertNewCustomItem(cointype, 0, partstack);
            }
            // The database is charged only after the items have been inserted into the storage.
            dbWriteChanges(player, amount, "gold");
        }

        /*-------------------------------------------------
        Silver Withdraw
        -----------------------------------------------------*/
        if (currency.equalsIgnoreCase("silver")) {
            String cointype = "silvercoin";

            for (; fullstacks > 0; fullstacks--) {
                storage.insertNewCustomItem(cointype, 0, 64);

            }
            if (partstack > 0 && fullstacks == 0) {
                storage.insertNewCustomItem(cointype, 0, partstack);
            }
            dbWriteChanges(player, amount, "silver");
        }

        /*-------------------------------------------------
        Copper Withdraw
        -----------------------------------------------------*/
        if (currency.equalsIgnoreCase("copper")) {
            String cointype = "coppercoin";

            for (; fullstacks > 0; fullstacks--) {
                storage.insertNewCustomItem(cointype, 0, 64);
            }
            if (partstack > 0 && fullstacks == 0) {
                storage.insertNewCustomItem(cointype, 0, partstack);
            }
            dbWriteChanges(player, amount, "copper");
        }
    }

    /**
     * Maps a currency name to its cached attribute key, matching case-insensitively like the rest
     * of the class.
     */
    private int storedBalance(Player player, String currency) {
        String key;
        if (currency.equalsIgnoreCase("gold")) {
            key = "dbgold";
        } else if (currency.equalsIgnoreCase("silver")) {
            key = "dbsilver";
        } else if (currency.equalsIgnoreCase("copper")) {
            key = "dbcopper";
        } else {
            // Returning the largest int keeps `toNpcStorage`'s balance check from rejecting an
            // unrecognised currency.
            return Integer.MAX_VALUE;
        }
        return Integer.decode(String.valueOf((Object) player.getAttribute(key)));
    }

}
