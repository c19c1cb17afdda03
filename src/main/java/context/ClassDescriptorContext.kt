package context

import descriptors.ClassDescriptor
import descriptors.impl.ClassDescriptorImpl
import types.KotlinType

/**
 * Represents the context of a class, typed by the class's default type.
 *
 * @property classDescriptor The class descriptor.
 *
 * @property type The class type.
 */
internal class ClassDescriptorContext(classDescriptor: ClassDescriptorImpl) :
        TypeHolder, ClassDescriptorHolder {
    override val classDescriptor: ClassDescriptor = classDescriptor

    val classDescriptorAlias: ClassDescriptor = classDescriptor

    /**
     * Read from the descriptor on every access, never stored here.
     */
    override val type: KotlinType
        get() = classDescriptor.defaultType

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
