package work.constraints2

import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.impl.model.WorkSpec

/**
 * A [ConstraintController] to notify the [ConstraintController.Listener] of changes to
 * whether a device is on a metered network or not.
 */
class NetworkMeteredController
constructor(tracker: ConstraintTracker<NetworkState>) :
  ConstraintController<NetworkState>(
    tracker
  ) {
  companion object {
    private val TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr")
  }

  // Matches only specs whose required network type is exactly METERED.
  override fun hasConstraint(workSpec: WorkSpec): Boolean {
    return workSpec.constraints.requiredNetworkType == NetworkType.METERED
  }

  // Unlike NetworkConnectedController, this check never reads isValidated, so an unvalidated
  // network can satisfy it.
  override fun isConstrained(value: NetworkState): Boolean {
    // Metered network has met the constraint if and only if it is connected AND metered.
    return !value.isConnected || !value.isMetered
  }
}
