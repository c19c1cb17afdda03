/*
 * Picks the Koin scope an Android component should use, falling back to the root scope.
 */
package koin.support

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * The first matching branch wins, and components that implement none of these interfaces use the
 * global context's root scope.
 */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getKoinScope(): Scope = when (this) {
  is AndroidScopeComponent -> scope
  is KoinScopeComponent -> scope
  is KoinComponent -> getKoin().scopeRegistry.rootScope
  else -> GlobalContext.get().scopeRegistry.rootScope
}
