/*
 * Builds a root Koin Scope with the "_root_" qualifier and id, bound to the given container (the
 * global Koin by default), and records that id in scopeIds.
 */
package app.di.scope

import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeID
import java.util.concurrent.ConcurrentHashMap

class ScopeManager(_koin: Koin = GlobalContext.get()) {

    val scopeIds = HashSet<ScopeID>()
    val rootScope = Scope(ROOT_QUALIFIER, "_root_", true, _koin)

    init {
        scopeIds.add(rootScope.id)

        val scopesByQualifier = ConcurrentHashMap<Any?, Any>()
        scopesByQualifier[rootScope.scopeQualifier] = rootScope
    }

    companion object {
        val ROOT_QUALIFIER = StringQualifier("_root_")
    }
}
