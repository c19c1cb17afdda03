package builtins;

import kotlin.jvm.functions.Function0;

import modules.ModuleDescriptor;

import platform.PlatformBuiltIns;

public final class BuiltInsModuleSetter implements Function0 {
    public final BuiltIns builtIns;
    public final ModuleDescriptor module;

    public BuiltInsModuleSetter(PlatformBuiltIns builtIns, ModuleDescriptor module) {
        this.builtIns = builtIns;
        this.module = module;
    }

    /**
     * The module can be set only once. A second call fails with an AssertionError naming both the
     * current and the new module.
     */
    @Override
    public final Object invoke() {
        if (this.builtIns.builtInsModule != null) {
            throw new AssertionError("Built-ins module is already set: " + builtIns.builtInsModule + " (attempting to reset to " + module + ")");
        }
        builtIns.builtInsModule = module;
        return null;
    }
}
