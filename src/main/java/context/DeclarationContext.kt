/*
 * Receiver value that ties a declaration descriptor to a receiver type, passing the type and the
 * nullable typeHolder up to AbstractReceiverValue.
 */
package context

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.AbstractReceiverValue
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue

/**
 * Represents the context of a declaration.
 */
internal class DeclarationContext(val declarationDescriptor: DeclarationDescriptor,
        receiverType: KotlinType, typeHolder: ReceiverValue?
) : AbstractReceiverValue(receiverType, typeHolder)
{
    /**
     * Shows only the descriptor, not the receiver type.
     */
    override fun toString() = "Cxt { $declarationDescriptor }"
}
