package app.di2

import billing.BillingClientWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BillingClientDefinition : (Scope, ParametersHolder) -> BillingClientWrapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BillingClientWrapper {
        // The only argument resolves by the wrapper's constructor parameter type.
        return BillingClientWrapper(
            scope.get()
        )
    }
}
