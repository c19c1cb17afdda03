package app.model

import limits.IdentificationLimit

/**
 * The remote config flags, read once fetched (or once the fetch timed out).
 */
abstract class RemoteFlags {
    abstract val loaderAfterOnboarding: Boolean
    abstract val chatMessagesLimit: IdentificationLimit
    abstract val rateUsSecondMsg: Boolean
}
