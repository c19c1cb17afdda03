package context

import descriptors.ClassDescriptor
import types.KotlinType

/**
 * Represents a class context.
 */
internal class ClassContext(
    val classDescriptor: ClassDescriptor,
    receiverType: KotlinType
) : ReceiverContext(receiverType, null)
{
    /**
     * Prefixes the receiver type inherited from ReceiverContext before the descriptor.
     */
    override fun toString() = "$type: Ctx { $classDescriptor }"
}
