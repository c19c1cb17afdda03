/*
 * Matches work that requires battery-not-low, and treats a false tracker value as constrained and
 * true as met.
 */
package work.constraints2

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/** Tracks battery status to notify the [ConstraintController.Listener] of constraint changes.  */
class BatteryNotLowController
constructor(tracker: ConstraintTracker<Boolean>) :
  ConstraintController<Boolean>(
    tracker
  ) {
  override fun hasConstraint(workSpec: WorkSpec): Boolean {
    return workSpec.constraints.requiresBatteryNotLow()
  }

  override fun isConstrained(value: Boolean): Boolean {
    // Example: false returns true here, so matching work is reported as not met.
    return !value
  }
}
