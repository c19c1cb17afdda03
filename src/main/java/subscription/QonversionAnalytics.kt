package subscription

import android.app.Application
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QEnvironment
import com.qonversion.android.sdk.dto.QLaunchMode

/**
 * Each construction calls Qonversion.initialize in Analytics launch mode against Production, so
 * syncPurchases can rely on Qonversion.sharedInstance having been initialized by this instance.
 */
class QonversionAnalytics(
    app: Application,
    projectKey: String
) : SubscriptionAnalytics {

    init {
        val logger = nj.a_2.a
        logger.l("QonversionAnalytics")
        logger.a("Start Qonversion")
        Qonversion.initialize(
            QonversionConfig.Builder(
                app,
                projectKey,
                QLaunchMode.Analytics
            ).setEnvironment(QEnvironment.Production).build()
        )
    }

    override fun syncPurchases() {
        val logger = nj.a_2.a
        logger.l("QonversionAnalytics")
        logger.a("syncPurchases")
        Qonversion.sharedInstance.syncPurchases()
    }

}
