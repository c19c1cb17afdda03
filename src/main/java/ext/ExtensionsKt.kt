package ext

/**
 * Each call creates a new Wrapper around this same receiver.
 */
internal fun ExtensionReceiver.wrap(): Wrapper
{
    return Wrapper(this)
}
