package work.constraints2

import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.NetworkType
import androidx.work.impl.model.WorkSpec

/**
 * A [ConstraintController] to notify the [ConstraintController.Listener] of network changes that
 * match the given set of [WorkSpec].
 */
class NetworkConnectedController
constructor(tracker: ConstraintTracker<NetworkState>) :
  ConstraintController<NetworkState>(
    tracker
  ) {
  override fun hasConstraint(workSpec: WorkSpec): Boolean {
    return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
  }

  // Being connected is not enough; the network must also be validated, or matching work stays
  // constrained.
  override fun isConstrained(value: NetworkState): Boolean {
    return !value.isConnected || !value.isValidated
  }
}
