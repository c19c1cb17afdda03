package banner.component

import callbacks.CallbacksHandler
import inject.ScriptProvider
import logging.Logger

/** What an HTML banner is made of: its log, callback reader, scripts and load timeout. */
class HtmlBannerComponent(
    val logger: Logger,
    val callbacksHandler: CallbacksHandler,
    val commandFactory: ScriptProvider,
    val timeoutMillis: Long,
)
