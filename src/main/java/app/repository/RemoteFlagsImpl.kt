/*
 * Holds remote-config feature flags that are each resolved lazily on first access and then stay
 * fixed for this object's lifetime.
 */
package app.repository

import app.model.RemoteFlags
import limits.IdentificationLimit

internal class RemoteFlagsImpl(
    private val configRepository: RemoteConfigRepositoryImpl,
) : RemoteFlags() {
    override val loaderAfterOnboarding by lazy {
        // Reads the key "and_loader_after_onboarding_prod", and only the exact value "1" turns it
        // on.
        configRepository.remoteConfig.getString("and_loader_after_onboarding" + "_prod") == "1"
    }

    override val chatMessagesLimit by lazy(
        CachedPromptKeyLookup(
            configRepository,
            { raw ->
                if (raw.equals("unlim", true)) {
                    IdentificationLimit.Unlimited
                } else {
                    // "unlim" in any case means no limit. Otherwise a number is parsed, so "12"
                    // gives Limited(12), while a blank or non-numeric value gives Limited(7).
                    IdentificationLimit.Limited(raw.toIntOrNull() ?: 7)
                }
            },
        )
    )

    override val rateUsSecondMsg by lazy {
        // Enabled when "and_rate_us_2nd_msg_prod" equals "on", ignoring case.
        configRepository.remoteConfig.getString("and_rate_us_2nd_msg" + "_prod").equals("on", true)
    }
}
