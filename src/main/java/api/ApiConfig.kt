package api

/**
 * The chat server's address and signing keys. Options reads them from one setting, the system
 * properties chat.api.url, chat.api.publicKey and chat.api.privateKey, so a run or a test can point
 * the app at a server on this machine.
 */
class ApiConfig(options: Options) {
    class Options(
        val url: String = System.getProperty("chat.api.url") ?: "http://127.0.0.1:8787",
        val publicKey: String = System.getProperty("chat.api.publicKey") ?: "local-public-key",
        val privateKey: String = System.getProperty("chat.api.privateKey") ?: "local-private-key",
    )

    class Environment(val url: String)

    val activeEnvironment = Environment(options.url)

    @JvmField
    val ANDROID_PUBLIC_KEY = options.publicKey

    @JvmField
    val ANDROID_PRIVATE_KEY = options.privateKey
}
