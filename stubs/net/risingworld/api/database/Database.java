// Stand-in of the game server's API (net.risingworld.api), not the real server: one SQLite file,
// handed on to sqlite-jdbc.
package net.risingworld.api.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Database
{
    private final Connection connection;

    /** Host side: opens the file, creating it when missing. */
    public Database(String path)
    {
        try
        {
            connection = DriverManager.getConnection("jdbc:sqlite:" + path);
        } catch (SQLException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    public void execute(String sql)
    {
        try (Statement statement = connection.createStatement())
        {
            statement.execute(sql);
        } catch (SQLException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    public void executeUpdate(String sql)
    {
        execute(sql);
    }

    /** Closing the result set closes its statement too. */
    public ResultSet executeQuery(String sql) throws SQLException
    {
        Statement statement = connection.createStatement();
        statement.closeOnCompletion();
        return statement.executeQuery(sql);
    }

    /** Host side. */
    public void close()
    {
        try
        {
            connection.close();
        } catch (SQLException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
}
