package context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.AbstractReceiverValue

/**
 * Represents a class context.
 */
internal class ClassContext(
    val classDescriptor: ClassDescriptor,
    receiverType: KotlinType
) : AbstractReceiverValue(receiverType, null)
{
    /**
     * Prefixes the receiver type inherited from AbstractReceiverValue before the descriptor.
     */
    override fun toString() = "$type: Ctx { $classDescriptor }"
}
