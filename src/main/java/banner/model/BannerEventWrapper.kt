package banner.model

import banner.event.BannerEvent

/** One callback of the banner page, as the banner fragment hands it on. */
data class BannerEventWrapper(val event: BannerEvent)

/** The banner page's state: Hidden before loading, Ready once loaded, Error when loading failed. */
sealed class BannerState {
    object Hidden : BannerState()
    object Loading : BannerState()
    object Ready : BannerState()
    data class Error(val message: String) : BannerState()
}
