/*
 * Logs the injected data, then passes it to the view model's injectDataSuspend on the IO
 * dispatcher.
 */
package banner.webview

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InjectDataHandler(private val fragment: HtmlBannerFragment) : (String) -> Unit {
    override fun invoke(data: String) {
        fragment.run {
            logger.value.log(source = "InjectData", message = "InjectDataInterface: data=$data")

            viewModel.run {
                // Launching in viewModelScope returns at once and ties the work to the view model.
                viewModelScope.launch(Dispatchers.IO) {
                    injectDataSuspend(data)
                }
            }
        }
    }
}
