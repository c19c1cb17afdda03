package ve

/** From and to, in epoch milliseconds, both included. */
data class TimeInterval(val from: Long, val to: Long)
