package app.fragment

/**
 * What the rate-us flow does when the review shows and when it closes: nothing beyond the
 * listeners' own log lines.
 */
object ReviewShownAction : () -> Unit {
    override fun invoke() = Unit
}

object ReviewClosedAction : () -> Unit {
    override fun invoke() = Unit
}
