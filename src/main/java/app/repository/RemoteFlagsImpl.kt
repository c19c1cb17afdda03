package app.repository

import app.config.TrialDuration
import app.model.RemoteFlags

internal class RemoteFlagsImpl(
    private val configRepository: RemoteConfigRepositoryImpl,
) : RemoteFlags() {
    override val loaderAfterOnboarding by lazy {
        configRepository.remoteConfig.getString("and_loader_after_onboarding" + "_prod") == "1"
    }

    override val trialDuration by lazy(
        CachedPromptKeyLookup(
            configRepository,
            { raw ->
                if (raw.equals("unlim", true)) {
                    TrialDuration.Unlimited
                } else {
                    TrialDuration.Limited(days = raw.toIntOrNull() ?: 7)
                }
            },
        )
    )

    override val rateUsSecondMsg by lazy {
        configRepository.remoteConfig.getString("and_rate_us_2nd_msg" + "_prod").equals("on", true)
    }
}
