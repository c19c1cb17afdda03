package core

import uc.EmptyCommand
import uc.WebViewCommand
import yc.Mappable

/** A command on its way to the WebView; an empty command maps to nothing. */
data class CommandEnvelope<C : WebViewCommand>(val command: C) : Mappable<WebViewCommand> {
    override fun mapped(): WebViewCommand? = command.takeUnless { it is EmptyCommand }
}
