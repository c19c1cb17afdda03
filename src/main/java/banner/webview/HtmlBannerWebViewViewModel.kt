/*
 * Connects a WebView that shows an HTML banner to the app by turning WebView callbacks into UI
 * state and banner events, and by driving the page through script commands that a collector of
 * commandsFlow runs. loadBannerUrl emits a load command and sets Loading, then onPageFinished
 * emits the inject-data call command and sets Ready, and load errors set Error. injectDataSuspend
 * parses the page's product list, looks up a price for each product one at a time through the
 * SDK's price listener, and sends the filled data followed by the start command.
 */
package banner.webview

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.banner.webview.BannerWebViewListener
import banner.model.BannerEventWrapper
import banner.model.BannerState
import callbacks.CallbacksHandler
import core.CommandEnvelope
import inject.ScriptProvider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import logging.Logger
import model.InjectData
import model.InjectResult
import model.InjectResult.BannerProduct
import model.InjectResult.Product
import sollebex.SolleBex
import subscription.PriceHandler
import subscription.PriceInfo
import subscription.PriceWithTrialHandler
import subscription.PriceWithTrialInfo
import subscription.SubscriptionPriceListener
import uc.WebViewCommand

internal class HtmlBannerWebViewViewModel(
    private val logger: Logger,
    private val commandsFactory: ScriptProvider,
    private val callbacksHandler: CallbacksHandler,
) : ViewModel(), BannerWebViewListener {

    /**
     * The first argument is the replay count, so a collector that subscribes late still receives
     * the last four commands.
     */
    private val commands = MutableSharedFlow<CommandEnvelope<WebViewCommand>>(4)
    val commandsFlow = commands.asSharedFlow()

    /**
     * Starts as Hidden, then moves to Loading, Ready or Error as the page loads.
     */
    private val uiState: MutableStateFlow<BannerState> = MutableStateFlow(BannerState.Hidden)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the event,
     * and an event sent while nothing collects is dropped.
     */
    private val callbacks = MutableSharedFlow<BannerEventWrapper>(0)
    val callbacksFlow = callbacks.asSharedFlow()

    private suspend fun sendCommand(command: WebViewCommand) {
        logger.debug(TAG, "sendCommand: command: $command")
        commands.emit(CommandEnvelope(command = command))
    }

    /**
     * Returns true only for callback URIs, so the WebView does not load them; other URIs return
     * false and load normally. A callback URI whose action cannot be parsed also returns false.
     */
    override fun shouldOverrideUrlLoading(uri: Uri): Boolean {
        val isActionUri = callbacksHandler.isCallbackUri(uri)

        if (isActionUri) {
            val action = callbacksHandler.parseAction(uri) ?: return false
            logger.debug(TAG, "handleWebViewCallbackAction: uri: $uri action=$action")

            // This callback cannot suspend, so the emit runs in a coroutine and may finish after
            // the method has returned.
            viewModelScope.launch { callbacks.emit(BannerEventWrapper(event = action)) }
        }

        return isActionUri
    }

    override fun onLoadError(message: String) {
        logger.warn(TAG, "WebView error: $message")
        viewModelScope.launch { uiState.value = (BannerState.Error(message)) }
    }

    override fun onPageStarted(url: String) {
        logger.debug(TAG, "onPageStarted: url: $url")
    }

    override fun onPageFinished(url: String) {
        logger.debug(TAG, "onPageFinished: url: $url")
        // The inject-data call command is emitted before the state turns Ready, inside the same
        // coroutine.
        viewModelScope.launch {
            sendCommand(commandsFactory.injectDataCallCommand())
            // page finished then update UI state flow to Loaded
            uiState.value = BannerState.Ready
        }
    }

    fun loadBannerUrl(url: String) {
        viewModelScope.launch {
            logger.debug(TAG, "sendCommand loadBannerUrl url: $url")
            sendCommand(commandsFactory.loadUrlCommand(url))
            uiState.value = BannerState.Loading
        }
    }

    /**
     * The page's inject data (`{"products":[...]}`) with the prices filled in, handed back to the
     * page, which is then told to start.
     */
    suspend fun injectDataSuspend(data: String) {
        // A missing "products" key gives an empty list, and the inject and start commands are
        // still sent. A product that has "promoDaysAmount" or "format" decodes as a BannerProduct,
        // and any other product decodes as a Product.
        val products = json.parseToJsonElement(data).jsonObject["products"]?.jsonArray.orEmpty().map {
            val product = it.jsonObject
            if ("promoDaysAmount" in product || "format" in product) json.decodeFromJsonElement(BannerProduct.serializer(), product)
            else json.decodeFromJsonElement(Product.serializer(), product)
        }
        val injected = InjectData(injectData(products))
        sendCommand(commandsFactory.injectDataCommand(json.encodeToString(InjectData.serializer(), injected)))
        // The start command follows the inject command, so the page receives its prices before it
        // is told to start.
        sendCommand(commandsFactory.startPlaybackCommand())
    }

    private suspend fun injectData(inject: List<InjectResult>): List<InjectResult> {

        // Lookups run one after another in list order, so the output keeps the input order.
        return inject.map { result ->
            when (result) {
                is Product -> fetchProduct(result)
                is BannerProduct -> fetchBannerProduct(result)
            }
        }
    }

    private suspend fun fetchProduct(product: Product): Product = coroutineScope {

        // the price client reports through a callback, so the call is suspended until it answers
        val result =
            suspendCoroutine<PriceInfo> {
                // The handler resumes the suspended call with the price info it receives.
                client.getPrice(product.productId, PriceHandler { info -> it.resume(info) })
            }

        Product(
            productId = product.productId,
            injectedElementId = product.injectedElementId,
            unsafePublicKey = product.unsafePublicKey,
            productPrice = result.price,
            formattedProductPrice = result.ratedPrice ?: result.price,
            vibrationId = product.vibrationId
        )
    }

    private suspend fun fetchBannerProduct(product: BannerProduct): BannerProduct = coroutineScope {
        val result = suspendCoroutine<PriceWithTrialInfo> {
            client.getPriceWithTrial(product.productId, PriceWithTrialHandler { info -> it.resume(info) })
        }

        BannerProduct(
            productId = product.productId,
            injectedElementId = product.injectedElementId,
            unsafePublicKey = product.unsafePublicKey,
            productPrice = result.price,
            promoDaysAmount = if (result.canTry) result.tryPeriodInDays else 0,
            vibrationId = product.vibrationId,
            canTry = result.canTry,
            format = product.format
        )
    }

    /**
     * Created on the first price lookup. If creation throws, the lazy delegate runs the factory
     * again on the next access.
     */
    private val client by lazy { ClientFactory.create() }

    object ClientFactory {

        fun create(): SubscriptionPriceListener {
            // The listener comes from the SolleBex singleton, so a lookup fails with this
            // exception until that instance exists.
            val sdk = SolleBex.instance ?: throw Exception("SolleBex need to be initialized")

            return sdk.priceListener
        }
    }

    class ViewModelFactory(
        private val logger: Logger,
        private val commandsFactory: ScriptProvider,
        private val callbacksHandler: CallbacksHandler,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked, so this factory returns this view model whatever class is
            // asked for.
            return HtmlBannerWebViewViewModel(logger, commandsFactory, callbacksHandler) as T
        }
    }

}

private const val TAG = "HtmlBannerVM"

/**
 * Extra fields in the page's product JSON are ignored instead of failing decoding.
 */
private val json = Json { ignoreUnknownKeys = true }
