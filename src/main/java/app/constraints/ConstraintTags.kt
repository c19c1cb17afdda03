/*
 * Holds one log tag built with WorkManager's Logger prefix helper.
 */
package app.constraints

import androidx.work.Logger

object ConstraintTags {
    val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
