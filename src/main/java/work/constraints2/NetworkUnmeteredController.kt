package work.constraints2

import android.os.Build
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.NetworkType
import androidx.work.impl.model.WorkSpec

/**
 * A [ConstraintController] to notify the [ConstraintController.Listener] of changes to
 * whether a device is on an unmetered network or not.
 */
class NetworkUnmeteredController
constructor(tracker: ConstraintTracker<NetworkState>) :
  ConstraintController<NetworkState>(
    tracker
  ) {
  override fun hasConstraint(workSpec: WorkSpec): Boolean {
    // Below API 30 a TEMPORARILY_UNMETERED spec is not matched, so this controller never tracks
    // it.
    val requiredNetworkType = workSpec.constraints.requiredNetworkType
    return (requiredNetworkType == NetworkType.UNMETERED
      // Temporary unmetered network is supported in API 30+
      || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED)
  }

  // TEMPORARILY_UNMETERED specs share this check, which reads only isConnected and isMetered.
  override fun isConstrained(value: NetworkState): Boolean {
    // The constraint is met if and only if the network is connected AND unmetered.
    return !value.isConnected || value.isMetered
  }
}
