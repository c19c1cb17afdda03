package subscription

import android.app.Application
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode
import timber.log.Timber

/**
 * Each construction calls Qonversion.initialize in Analytics launch mode against Production, so
 * syncPurchases can rely on Qonversion.shared having been initialized by this instance.
 */
class QonversionAnalytics(
    app: Application,
    projectKey: String
) : SubscriptionAnalytics {

    init {
        val logger = Timber.tag("QonversionAnalytics")
        logger.d("Start Qonversion")
        Qonversion.initialize(
            QonversionConfig.Builder(
                app,
                projectKey,
                QLaunchMode.Analytics
            ).setEnvironment(QEnvironment.Production).build()
        )
    }

    override fun syncPurchases() {
        val logger = Timber.tag("QonversionAnalytics")
        logger.d("syncPurchases")
        Qonversion.shared.syncPurchases()
    }

}
