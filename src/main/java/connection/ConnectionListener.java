package connection;

import lh.g0_2;

import org.jetbrains.annotations.NotNull;

/**
 * Connection callbacks. isConnected is marked NotNull, so implementations must never return null.
 */
public interface ConnectionListener {
    void connect();
    void disconnect();

    @NotNull
    g0_2 isConnected();
}
