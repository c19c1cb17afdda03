package context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ImplicitReceiver
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ThisClassReceiver

/**
 * Represents the context of a class, typed by the class's default type.
 *
 * @property classDescriptor The class descriptor.
 *
 * @property type The class type.
 */
internal class ClassDescriptorContext(classDescriptor: ClassDescriptorImpl) :
        ImplicitReceiver, ThisClassReceiver {
    private val classDescriptor: ClassDescriptor = classDescriptor

    override fun getClassDescriptor() = classDescriptor

    val classDescriptorAlias: ClassDescriptor = classDescriptor

    /**
     * Read from the descriptor on every access, never stored here.
     */
    override fun getType(): KotlinType = classDescriptor.defaultType

    /**
     * Equal exactly when both wrap equal descriptors; hashCode hashes the same descriptor, keeping
     * hashed collections consistent.
     */
    override fun equals(other: Any?) =
        classDescriptor == (other as? ClassDescriptorContext)?.classDescriptor

    override fun hashCode() =
        this.classDescriptor.hashCode()

    override fun toString() = "Class{$type}"
}
