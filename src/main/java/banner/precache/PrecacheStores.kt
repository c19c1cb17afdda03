package banner.precache

import android.content.Context

/**
 * Which banner URLs are precached (true) or queued (false), kept in SharedPreferences.
 */
class PrecacheStore(context: Context) {
    private val prefs = context.getSharedPreferences("sollebex_precache", Context.MODE_PRIVATE)

    fun urlStates(): Map<String, Boolean> = prefs.all.mapNotNull { (k, v) -> (v as? Boolean)?.let { k to it } }.toMap()

    fun setPrecached(url: String, precached: Boolean) {
        prefs.edit().putBoolean(url, precached).apply()
    }
}

object PrecacheStores {
    fun of(context: Context) = PrecacheStore(context.applicationContext)
}
