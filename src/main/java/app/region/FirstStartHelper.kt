package app.region

import android.content.Context

/**
 * The time of the app's first start, stored on the first call.
 */
class FirstStartHelper(context: Context) {
    private val prefs = context.getSharedPreferences("sollebex_first_start", Context.MODE_PRIVATE)

    fun getFirstStartTime(): Long {
        if (!prefs.contains(KEY)) prefs.edit().putLong(KEY, System.currentTimeMillis()).apply()
        return prefs.getLong(KEY, System.currentTimeMillis())
    }

    private companion object {
        const val KEY = "first_start_time"
    }
}
