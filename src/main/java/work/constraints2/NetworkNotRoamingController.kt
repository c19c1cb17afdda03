package work.constraints2

import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.impl.model.WorkSpec

/**
 * A [ConstraintController] to notify the [ConstraintController.Listener] of changes to
 * whether a device is roaming or not.
 */
class NetworkNotRoamingController
constructor(tracker: ConstraintTracker<NetworkState>) :
  ConstraintController<NetworkState>(
    tracker
  ) {
  companion object {
    private val TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
  }

  // Matches only specs whose required network type is exactly NOT_ROAMING.
  override fun hasConstraint(workSpec: WorkSpec): Boolean {
    return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
  }

  // Validation is not checked here, so a connected, non-roaming but unvalidated network counts as
  // met.
  override fun isConstrained(value: NetworkState): Boolean {
    // Not roaming constraints have been met if and only if the network is connected AND
    // the network is not roaming.
    return !value.isConnected || !value.isNotRoaming
  }
}
