// Stand-in of the game server's API (net.risingworld.api), not the real server.
package net.risingworld.api.callbacks;

public interface Callback<T>
{
    void onCall(T value);
}
