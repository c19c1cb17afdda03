package builtins;

import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;

import kotlin.jvm.functions.Function1;

import lookup.LookupLocation;

import names.FqName;
import names.Name;

import scopes.MemberScope;

public final class BuiltInClassGetter implements Function1 {
    public final BuiltIns builtIns;

    public BuiltInClassGetter(BuiltIns builtIns) {
        this.builtIns = builtIns;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Name, or the cast throws ClassCastException.
        Name classId = (Name) o;

        FqName packageFqName = StandardNames.BUILT_INS_PACKAGE_FQ_NAME;
        MemberScope builtInPackageScope = this.builtIns.getBuiltInsModule().getPackage(packageFqName).getMemberScope();
        // A missing member scope is reported with code 11; throwing null then raises a
        // NullPointerException.
        if (builtInPackageScope == null) {
            BuiltIns.reportError(11);
            throw null;
        }
        // A result that is absent or is not a class fails with an AssertionError naming the class.
        ClassifierDescriptor descriptor = builtInPackageScope.getContributedClassifier(classId, LookupLocation.FROM_BUILTINS);
        if (descriptor == null) {
            throw new AssertionError("Built-in class " + packageFqName.child(classId) + " is not found");
        } else if (!(descriptor instanceof ClassDescriptor)) {
            throw new AssertionError("Must be a class descriptor " + classId + ", but was " + descriptor);
        } else {
            return (ClassDescriptor) descriptor;
        }
    }
}
