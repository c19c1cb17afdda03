/*
 * Hands a banner URL to the fragment's loadBannerUrl on the main dispatcher, launched in the
 * fragment's scope.
 */
package banner.webview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BannerUrlHandler(private val fragment: HtmlBannerFragment) : (String) -> Unit {
    override fun invoke(bannerUrl: String) {
        fragment.fragmentScope.value.launch(Dispatchers.Main) {
            fragment.apply {
                loadBannerUrl(bannerUrl)
            }
        }
    }
}
