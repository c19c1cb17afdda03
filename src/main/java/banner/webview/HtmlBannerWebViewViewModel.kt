package banner.webview

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.banner.webview.HtmlBannerWebViewListener
import app.billing.InjectDataMapper
import callbacks.CallbacksHandler
import core.CommandEnvelope
import core.Logger
import errors.BannerError.WebViewError
import inject.ScriptProvider
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.Command
import model.InjectData
import model.InjectResult
import model.InjectResult.BannerProduct
import model.InjectResult.Product
import pricing.PriceClient
import pricing.PriceHandler
import pricing.PriceWithTrialHandler
import pricing.ProductInfo
import pricing.ProductTrialInfo
import sdk.BannerSdk
import state.UiState
import state.ViewCallback

internal class HtmlBannerWebViewViewModel(
    private val logger: Logger,
    private val commandsFactory: ScriptProvider,
    private val callbacksHandler: CallbacksHandler,
    private val injectDataMapper: InjectDataMapper<InjectData, InjectData>
) : ViewModel(), HtmlBannerWebViewListener {

    /**
     * The first argument is replay, so a collector that subscribes late still receives the last
     * four commands.
     */
    private val commands = MutableSharedFlow<CommandEnvelope<Command>>(4)
    val commandsFlow = commands.asSharedFlow()

    private val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Initial)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * With no replay and no buffer, a callback emitted while nobody collects is dropped, and emit
     * waits until every current collector has taken it.
     */
    private val callbacks = MutableSharedFlow<ViewCallback>(0)
    val callbacksFlow = callbacks.asSharedFlow()

    private suspend fun sendCommand(command: Command) {
        logger.debug(TAG, "sendCommand: command: ${command.describe()}")
        commands.emit(CommandEnvelope(command = command))
    }

    /**
     * HTTP and receive errors both end in the same Error state.
     */
    override fun onReceivedError(message: String) = onLoadError(message)

    override fun onHttpError(message: String) = onLoadError(message)

    /**
     * The action is emitted in a new coroutine, so this returns before collectors see it.
     */
    override fun handleWebViewCallbackAction(uri: Uri): Boolean {
        val isActionUri = callbacksHandler.isCallbackUri(uri)

        if (isActionUri) {
            val action = callbacksHandler.parseAction(uri)
            logger.debug(TAG, "handleWebViewCallbackAction: uri: $uri action=$action")

            viewModelScope.launch { callbacks.emit(ViewCallback(action = action)) }
        }

        return isActionUri
    }

    override fun onLoadError(message: String) {
        val error = WebViewError(message)
        logger.error(TAG, error)
        viewModelScope.launch { uiState.value = (UiState.Error(message)) }
    }

    override fun onPageStarted(url: String) {
        logger.debug(TAG, "onPageStarted: url: $url")
    }

    override fun onPageFinished(url: String) {
        logger.debug(TAG, "onPageFinished: url: $url")
        // Loaded is set only after the page-finished command has been emitted.
        viewModelScope.launch {
            sendCommand(commandsFactory.pageFinishedCommand())
            // page finished then update UI state flow to Loaded
            uiState.value = UiState.Loaded
        }
    }

    fun loadBannerUrl(url: String) {
        viewModelScope.launch {
            logger.debug(TAG, "sendCommand loadBannerUrl url: $url")
            sendCommand(commandsFactory.loadUrlCommand(url))
            // Loading is set after the load command is emitted, so collectors may see the command
            // first.
            uiState.value = UiState.Loading
        }
    }

    /**
     * Items are fetched one after another, and the result keeps the input order.
     */
    private suspend fun injectData(inject: List<InjectResult>): List<InjectResult> {

        return inject.map { result ->
            when (result) {
                is Product -> fetchProduct(result)
                is BannerProduct -> fetchBannerProduct(result)
            }
        }
    }

    private suspend fun fetchProduct(action: Product): Product = coroutineScope {

        // the price client reports through a callback, so the call is suspended until it answers
        val result =
            suspendCoroutine<ProductInfo> {
                // Suspends until the handler resumes the continuation; a handler that never
                // answers leaves this coroutine waiting.
                client.billingClient.fetchPrice(action.productId, PriceHandler(it))
            }

        // Only the price fields come from the client; every other field is copied from the
        // request.
        Product(
            productId = action.productId,
            injectedElementId = action.injectedElementId,
            unsafePublicKey = action.unsafePublicKey,
            productPrice = result.productPrice,
            formattedProductPrice = result.formattedProductPrice,
            vibrationId = action.vibrationId
        )
    }

    private suspend fun fetchBannerProduct(action: BannerProduct): BannerProduct = coroutineScope {
        val result = suspendCoroutine<ProductTrialInfo> {
            client.billingClient.fetchTrialPrice(action.productId, PriceWithTrialHandler(it))
        }

        BannerProduct(
            productId = action.productId,
            injectedElementId = action.injectedElementId,
            unsafePublicKey = action.unsafePublicKey,
            productPrice = result.productPrice,
            promoDaysAmount = action.promoDaysAmount,
            vibrationId = action.vibrationId,
            trialPrice = result.trialPrice,
            formattedTrialPrice = result.formattedTrialPrice,
            format = action.format
        )
    }

    /**
     * The SDK is looked up on the first price fetch, not at construction; if it is missing, the
     * exception reaches the caller, and the next access tries again.
     */
    private val client by lazy { ClientFactory.create() }

    object ClientFactory {

        fun create(): PriceClient {
            val sdk = BannerSdk.instance ?: throw Exception("AcmeKit need to be initialized")

            return PriceClient(sdk.billingClient)
        }
    }

    class ViewModelFactory(
        private val logger: Logger,
        private val commandsFactory: ScriptProvider,
        private val callbacksHandler: CallbacksHandler,
        private val injectDataMapper: InjectDataMapper<InjectData, InjectData>
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HtmlBannerWebViewViewModel(logger, commandsFactory, callbacksHandler, injectDataMapper) as T
        }
    }

}

private const val TAG = "HtmlBannerVM"
