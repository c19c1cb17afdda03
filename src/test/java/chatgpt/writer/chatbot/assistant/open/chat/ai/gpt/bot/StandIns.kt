package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot

import api.ApiConfig
import bannerserver.BannerServer
import chatserver.ChatServer
import sollebex.BannerSettings
import sollebex.SolleBex

/**
 * The chat and banner stand-ins for one test class, with the app's one setting pointed at them
 * before ChatApp starts. A stopped server can't start again, so each start makes new ones.
 */
object StandIns {
    private const val API_KEY = "local-key"
    private const val API_SECRET = "bG9jYWwtc2VjcmV0LWZvci10ZXN0cw=="
    private var servers: Pair<ChatServer, BannerServer>? = null

    fun start() {
        SolleBex.instance = null // ChatApp sets it once per process; an earlier class may have left it set.
        val (chat, banner) = (ChatServer(API_KEY, API_SECRET).start() to BannerServer().start()).also { servers = it }
        System.setProperty(ApiConfig.URL_PROPERTY, chat.baseUrl)
        System.setProperty(ApiConfig.KEY_PROPERTY, API_KEY)
        System.setProperty(ApiConfig.SECRET_PROPERTY, API_SECRET)
        System.setProperty(BannerSettings.URL_PROPERTY, banner.baseUrl)
    }

    fun stop() {
        servers?.run { first.stop(); second.stop() }
    }
}
