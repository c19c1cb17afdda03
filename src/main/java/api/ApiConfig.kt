package api

/**
 * The chat server's address and keys. They come from one setting, the system properties
 * `chatapp.api.url`, `chatapp.api.key` and `chatapp.api.secret` (base64), which the start and the
 * tests point at the local stand-in (stubs/chatserver). The code names no host of its own, so a
 * value that is not set fails when it is first read.
 */
class ApiConfig(private val options: Options) {

    class Options(
        val url: String? = System.getProperty(URL_PROPERTY),
        val publicKey: String? = System.getProperty(KEY_PROPERTY),
        val privateKey: String? = System.getProperty(SECRET_PROPERTY)
    )

    class Environment(val url: String)

    val activeEnvironment: Environment
        get() = Environment(required(options.url, URL_PROPERTY))

    val ANDROID_PUBLIC_KEY: String
        get() = required(options.publicKey, KEY_PROPERTY)

    val ANDROID_PRIVATE_KEY: String
        get() = required(options.privateKey, SECRET_PROPERTY)

    private fun required(value: String?, property: String): String =
        checkNotNull(value) { "Chat server setting -D$property is not set" }

    companion object {
        const val URL_PROPERTY = "chatapp.api.url"
        const val KEY_PROPERTY = "chatapp.api.key"
        const val SECRET_PROPERTY = "chatapp.api.secret"
    }
}
