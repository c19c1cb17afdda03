package app.di.scope

import koin.Koin
import qualifier.ScopeID
import qualifier.StringQualifier
import scope.Scope
import java.util.concurrent.ConcurrentHashMap

class ScopeManager(_koin: Koin) {

    val scopeIds = HashSet<ScopeID>()
    val rootScope = Scope(ROOT_QUALIFIER, _koin)

    init {
        // The root scope id is recorded at construction, so the set holds it before any other
        // scope.
        scopeIds.add(rootScope.id)

        val m = ConcurrentHashMap<Any?, Any>()
        m[rootScope.qualifier] = rootScope
    }

    companion object {
        val ROOT_QUALIFIER = StringQualifier("_root_")
    }
}
