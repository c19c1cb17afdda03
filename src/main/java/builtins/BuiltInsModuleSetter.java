/*
 * Acts as a zero-argument action that installs a given module as the built-ins module of a
 * JvmBuiltIns instance.
 */
package builtins;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns;

public final class BuiltInsModuleSetter implements Function0 {
    public final KotlinBuiltIns builtIns;
    /**
     * Must be a ModuleDescriptorImpl at call time, because invoke casts it to that type.
     */
    public final ModuleDescriptor module;

    public BuiltInsModuleSetter(JvmBuiltIns builtIns, ModuleDescriptor module) {
        this.builtIns = builtIns;
        this.module = module;
    }

    /**
     * The cast to ModuleDescriptorImpl throws ClassCastException if a different ModuleDescriptor
     * was passed to the constructor.
     */
    @Override
    public final Object invoke() {
        // KotlinBuiltIns keeps the module private; its setter makes this check and throws this error.
        builtIns.setBuiltInsModule((ModuleDescriptorImpl) module);
        // The action exists only for its side effect.
        return null;
    }
}
