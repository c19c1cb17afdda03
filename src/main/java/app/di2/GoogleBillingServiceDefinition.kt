/*
 * Koin definition that constructs the GoogleBillingService from the Android context, the
 * registered ActivityProvider and the default product ID list.
 */
package app.di2

import app.activity.ActivityProvider
import app.billing2.BillingDefaults
import app.billing2.GoogleBillingService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GoogleBillingServiceDefinition : Function2<Scope, ParametersHolder, GoogleBillingService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoogleBillingService {
        // Needs Koin to have been started with an Android context, otherwise this lookup throws.
        val ctx = scope.androidContext()
        val activityProvider = scope.get<ActivityProvider>()
        // Product IDs are fixed defaults, not taken from the parameters.
        val productIds = BillingDefaults.DefaultProductIds
        return GoogleBillingService(ctx, activityProvider, productIds)
    }
}
