package banner.webview

internal class UrlLoadHandler(private val fragment: HtmlBannerFragment) : (String?) -> Unit {
    override fun invoke(url: String?) {
        // A null url is ignored; otherwise the view model emits the load command in its own
        // scope, independent of the view.
        url?.let {
            fragment.viewModel.loadBannerUrl(url)
        }
    }
}
