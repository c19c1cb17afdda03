package banner.webview

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UrlLoadHandler(private val fragment: HtmlBannerFragment) : (String?) -> Unit {
    override fun invoke(url: String?) {
        // A null url is ignored; otherwise loading runs on IO in viewModelScope, independent of
        // the view.
        url?.let {
            fragment.viewModel.run {
                viewModelScope.launch(Dispatchers.IO) {
                    loadBannerUrlSuspend(url)
                }
            }
        }
    }
}
