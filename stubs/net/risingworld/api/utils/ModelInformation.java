// Stand-in of the game server's API (net.risingworld.api), not the real server: loads the file, so a
// missing asset fails at once.
package net.risingworld.api.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ModelInformation
{
    private final byte[] data;

    public ModelInformation(String path)
    {
        try
        {
            data = Files.readAllBytes(Paths.get(path));
        } catch (IOException ex)
        {
            throw new UncheckedIOException(ex);
        }
    }
}
