package app.navigation

import java.io.Serializable

/**
 * T fixes the result type that BackWithResult may pair with this key.
 */
abstract class FragmentResultKey<T>(val requestKey: String) : Serializable
