package process

import android.app.Application
import timber.log.Timber

/**
 * Set-up of the ":light" process, which runs without SolleBex and with the basic Koin modules.
 */
object LightProcessInitializer {
    fun initialize(app: Application) {
        Timber.d("initialize: light process of ${app.packageName}")
    }
}
