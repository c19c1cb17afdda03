package connection;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Connection callbacks. isConnected is marked NotNull, so implementations must never return null.
 */
public interface ConnectionListener {
    void connect();
    void disconnect();

    @NotNull
    StateFlow<Boolean> isConnected();
}
