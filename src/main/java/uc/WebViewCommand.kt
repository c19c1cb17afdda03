package uc

/** What the banner's WebView is told to load: a page or a `javascript:` URL. */
sealed class WebViewCommand {
    abstract fun url(): String
}

data class UrlCommand(val url: String) : WebViewCommand() {
    override fun url() = url
}

data class ScriptCommand(val script: String) : WebViewCommand() {
    override fun url() = script
}

data class PlaybackCommand(val script: String) : WebViewCommand() {
    override fun url() = script
}

data class InjectDataCommand(val script: String) : WebViewCommand() {
    override fun url() = script
}

class EmptyCommand : WebViewCommand() {
    override fun url() = ""
}
