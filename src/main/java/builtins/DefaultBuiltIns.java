package builtins;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public final class DefaultBuiltIns extends KotlinBuiltIns {
    @NotNull
    public static final DefaultBuiltIns instance = new DefaultBuiltIns();

    /**
     * Each instance gets its own lock-based storage manager and loads the built-ins module
     * from the current class loader (not as a fallback).
     */
    public DefaultBuiltIns() {
        super(new LockBasedStorageManager("DefaultBuiltIns"));
        createBuiltInsModule(false);
    }
}
