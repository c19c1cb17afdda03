/*
 * Matches work that requires storage-not-low, and treats a false tracker value as constrained and
 * true as met.
 */
package work.constraints2

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/**
 * Tracks storage status to notify the [ConstraintController.Listener] of constraint changes.
 */
class StorageNotLowController
constructor(tracker: ConstraintTracker<Boolean>) :
  ConstraintController<Boolean>(
    tracker
  ) {
  override fun hasConstraint(workSpec: WorkSpec): Boolean {
    return workSpec.constraints.requiresStorageNotLow()
  }

  override fun isConstrained(value: Boolean): Boolean {
    // The base class handles a null value before this method is called.
    return !value
  }
}
