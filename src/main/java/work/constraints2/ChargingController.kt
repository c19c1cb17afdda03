package work.constraints2

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/**
 * Tracks charging status in order to notify the [ConstraintController.Listener] of
 * constraint changes.
 */
class ChargingController
constructor(tracker: ConstraintTracker<Boolean>) :
  ConstraintController<Boolean>(tracker) {
  override fun hasConstraint(workSpec: WorkSpec): Boolean {
    return workSpec.constraints.requiresCharging()
  }

  // True means the device is charging; false keeps every matching spec constrained.
  override fun isConstrained(value: Boolean): Boolean {
    return !value
  }
}
