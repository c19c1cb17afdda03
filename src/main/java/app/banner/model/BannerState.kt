/*
 * Sealed banner states; ReadyState's one variant wraps a SelectiveBannerUi.
 */
package app.banner.model

sealed class BannerState {

    sealed class ReadyState : BannerState() {
        data class Subs001(
            val bannerUi: SelectiveBannerUi,
        ) : ReadyState()
    }
}
