package connection;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Network connection state. isConnected is marked NotNull, so implementations must never return null.
 */
public interface NetworkStateManager {
    void connect();
    void disconnect();

    @NotNull
    StateFlow<Boolean> isConnected();
}
