/*
 * Acts as a one-argument function that maps a simple class name to its descriptor in the Kotlin
 * built-ins package. Each call takes the built-ins module from the stored KotlinBuiltIns, gets the
 * member scope of the built-ins package, and asks it for the classifier with that name. A missing
 * classifier or a non-class classifier ends in an AssertionError, so callers only ever get a
 * ClassDescriptor back.
 */
package builtins;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class BuiltInClassGetter implements Function1 {
    public final KotlinBuiltIns builtIns;

    public BuiltInClassGetter(KotlinBuiltIns builtIns) {
        this.builtIns = builtIns;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Name, or this cast throws ClassCastException before any lookup.
        Name classId = (Name) o;

        FqName packageFqName = StandardNames.BUILT_INS_PACKAGE_FQ_NAME;
        MemberScope builtInPackageScope = this.builtIns.getBuiltInsModule().getPackage(packageFqName).getMemberScope();
        // A missing member scope: throwing null raises a NullPointerException.
        if (builtInPackageScope == null) {
            throw null;
        }
        // FROM_BUILTINS marks the lookup as coming from built-ins resolution rather than from a
        // user source location.
        ClassifierDescriptor descriptor = builtInPackageScope.getContributedClassifier(classId, NoLookupLocation.FROM_BUILTINS);
        if (descriptor == null) {
            // The message uses the full name, formed by appending the simple name to the built-ins
            // package name.
            throw new AssertionError("Built-in class " + packageFqName.child(classId) + " is not found");
        } else if (!(descriptor instanceof ClassDescriptor)) {
            throw new AssertionError("Must be a class descriptor " + classId + ", but was " + descriptor);
        } else {
            // The return type is Object, but the checks above mean the value is always a
            // ClassDescriptor.
            return descriptor;
        }
    }
}
