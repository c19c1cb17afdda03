/*
 * Acts as a zero-argument supplier of the member scope of the kotlin.reflect package, read from
 * the module given at construction on each call.
 */
package builtins;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public final class ModuleFragmentSupplier extends Lambda implements Function0 {
    public final ModuleDescriptor moduleDescriptor;

    public ModuleFragmentSupplier(ModuleDescriptor moduleDescriptor) {
        // Arity 0 matches the no-argument invoke.
        super(0);
        this.moduleDescriptor = moduleDescriptor;
    }

    @Override
    public final Object invoke() {
        return this.moduleDescriptor.getPackage(StandardNames.KOTLIN_REFLECT_FQ_NAME).getMemberScope();
    }
}
