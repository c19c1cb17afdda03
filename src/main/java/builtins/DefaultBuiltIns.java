package builtins;

import org.jetbrains.annotations.NotNull;

import storage.LockBasedStorageManager;

public final class DefaultBuiltIns extends BuiltIns {
    @NotNull
    public static final DefaultBuiltIns instance = new DefaultBuiltIns();

    /**
     * Each instance gets its own lock-based storage manager and starts uninitialized.
     */
    public DefaultBuiltIns() {
        super(new LockBasedStorageManager("DefaultBuiltIns"));
        setInitialized(false);
    }
}
