package koin.support

import android.content.ComponentCallbacks
import hj.b_2

/**
 * Callbacks of none of these types use a global holder, and throw if it is null.
 */
fun ComponentCallbacks.getKoinScope(): b_2 = when (this) {
  is si.a_2 -> a()
  is xi.b_2 -> a()
  is xi.a_2 -> b().a.b
  else -> (yi.b_2.b ?: error("KoinApplication has not been started"))
    .a.b
}
