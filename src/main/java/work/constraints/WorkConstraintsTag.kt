/*
 * Shared log tag, built once with WorkManager's Logger prefix, for constraint tracking.
 */
package work.constraints

import androidx.work.Logger

internal object WorkConstraintsTag {
    val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
}
