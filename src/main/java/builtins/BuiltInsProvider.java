/*
 * Marker interface: a package fragment descriptor that declares no members of its own.
 */
package builtins;

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;

public interface BuiltInsProvider extends PackageFragmentDescriptor {
}
