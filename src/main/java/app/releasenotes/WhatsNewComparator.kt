package app.releasenotes

import ui.base.TimeSource

// "what_is_new" and "review" entries sort first, the rest by name
class WhatsNewComparator : Comparator<TimeSource> {
    override fun compare(p0: TimeSource, p1: TimeSource): Int = when {
        p0.name == "what_is_new" || p0.name == "review" -> -1
        p1.name == "what_is_new" || p1.name == "review" -> 1
        // Other names use case-sensitive String ordering, so "B" sorts before "a".
        p0.name > p1.name -> 1
        p0.name == p1.name -> 0
        else -> -1
    }
}
