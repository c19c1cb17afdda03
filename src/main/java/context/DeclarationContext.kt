package context

import descriptors.DeclarationDescriptor
import types.KotlinType

/**
 * Represents the context of a declaration.
 */
internal class DeclarationContext(val declarationDescriptor: DeclarationDescriptor,
        receiverType: KotlinType, typeHolder: TypeHolder?
) : ReceiverContext(receiverType, typeHolder)
{
    /**
     * Unlike ClassContext, this text omits the receiver type entirely.
     */
    override fun toString() = "Cxt { $declarationDescriptor }"
}
