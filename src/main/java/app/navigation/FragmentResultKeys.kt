package app.navigation

/**
 * Result keys shared by several screens.
 */
object FragmentResultKeys {
    /** Sent when a dialog's OK button closes it; no data travels. */
    val OK = object : FragmentResultKey<Unit>("ResultOk") {}
}
