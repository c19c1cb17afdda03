package banner.event

/** What the banner page asks for through its callback URLs. */
sealed class BannerEvent {
    data class OpenUrl(val url: String) : BannerEvent()
    data class Click(val bannerId: String, val eventName: String) : BannerEvent()
    object Close : BannerEvent()
    data class Subscribe(val productId: String) : BannerEvent()
    object Refresh : BannerEvent()
    object Retry : BannerEvent()
    data class ShowLink(val url: String) : BannerEvent()
}
