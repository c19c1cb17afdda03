/*
 * Acts as a zero-argument supplier of the package views that the built-ins module holds for four
 * standard packages. Each call asks the module again and returns them as a list.
 */
package builtins;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

public final class ClassListSupplier implements Function0 {
    public final KotlinBuiltIns builtIns;

    public ClassListSupplier(KotlinBuiltIns builtIns) {

        this.builtIns = builtIns;
    }

    @Override
    public final Object invoke() {
        // The order is fixed: the built-ins, collections, ranges and annotation packages.
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList (
                this.builtIns.getBuiltInsModule().getPackage(StandardNames.BUILT_INS_PACKAGE_FQ_NAME),
                this.builtIns.getBuiltInsModule().getPackage(StandardNames.COLLECTIONS_PACKAGE_FQ_NAME),
                this.builtIns.getBuiltInsModule().getPackage(StandardNames.RANGES_PACKAGE_FQ_NAME),
                this.builtIns.getBuiltInsModule().getPackage(StandardNames.ANNOTATION_PACKAGE_FQ_NAME)
        );
    }
}
