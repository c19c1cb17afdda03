package work.constraints

import androidx.work.Logger
import androidx.work.impl.constraints.WorkConstraintsCallback
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.trackers.Trackers
import work.constraints2.BatteryNotLowController
import work.constraints2.ChargingController
import work.constraints2.ConstraintController
import work.constraints2.NetworkConnectedController
import work.constraints2.NetworkMeteredController
import work.constraints2.NetworkNotRoamingController
import work.constraints2.NetworkUnmeteredController
import work.constraints2.StorageNotLowController

/**
 * [WorkConstraintsTracker] keeps track of when the constraints of the tracked [WorkSpec]s
 * are met and when they are not, and reports this to its listener.
 *
 * @property listener The constraint tracker listener for updates
 */
internal class WorkConstraintsTracker(
    trackers: Trackers,
    private val listener: WorkConstraintsCallback?
) : ConstraintController.Listener {
    // Keeps the state of all necessary ConstraintControllers
    @Suppress("UNCHECKED_CAST")
    private val controllers = arrayOf(
        BatteryNotLowController(trackers.batteryNotLowTracker),
        StorageNotLowController(trackers.storageNotLowTracker),
        ChargingController(trackers.batteryChargingTracker),
        NetworkConnectedController(trackers.networkStateTracker),
        NetworkUnmeteredController(trackers.networkStateTracker),
        NetworkNotRoamingController(trackers.networkStateTracker),
        NetworkMeteredController(trackers.networkStateTracker)
    ) as Array<ConstraintController<Any>>
    /**
     * Every public method and listener callback holds this lock, so replace, reset and constraint
     * checks never interleave.
     */
    private val mLock: Any = Any()

    /**
     * One controller reporting its constraint met is not enough: only specs passing every
     * controller are forwarded, and the listener is called even with an empty list.
     */
    override fun onConstraintsMet(workSpecs: MutableList<WorkSpec>) {
        synchronized(mLock) {
            val listenerList: MutableList<WorkSpec> = ArrayList()
            for (spec in workSpecs) {
                if (areConstraintsMet(spec.id)) {
                    listenerList.add(spec)
                }
            }
            for (spec in listenerList) {
                Logger.get().debug(WorkConstraintsTag.TAG, "Constraints met for $spec")
            }
            listener?.onAllConstraintsMet(listenerList)
        }
    }

    /**
     * Forwarded unfiltered, since one failing controller already makes a spec unrunnable.
     */
    override fun onConstraintsNotMet(workSpecs: MutableList<WorkSpec>) {
        synchronized(mLock) {
            listener?.onAllConstraintsNotMet(workSpecs)
        }
    }

    /**
     * Checks whether no controller constrains the given work spec.
     *
     * @param workSpecId The [WorkSpec] `id` to check
     * @return `false` if any constraints are unmet; `true` if all constraints are met
     */
    fun areConstraintsMet(workSpecId: String): Boolean {
        synchronized(mLock) {
            var failingController: ConstraintController<*>? = null
            val length = controllers.size
            for (i in 0 until length) {
                val controller = controllers[i]
                // A controller with no current value yet counts as not constraining anything.
                if (controller.currentValue == null) {
                    continue
                }
                // A spec is blocked only when this controller's current value constrains and the
                // spec is in its unmatched set.
                if (
                                    controller.isConstrained(controller.currentValue!!) &&
                    controller.unmatchedWorkSpecs.contains(workSpecId)
                ) {
                    failingController = controller
                    break
                }
            }
            if (failingController != null) {
                Logger.get()
                    .debug(
                        WorkConstraintsTag.TAG,
                        "Work " +
                                workSpecId +
                                " constrained by " +
                                failingController.javaClass.simpleName
                    )
            }
            // Also true when every controller's current value is null.
            return failingController == null
        }
    }

    /**
     * Replace the set of [WorkSpec] that are currently tracked.
     *
     * @param workSpecs The [WorkSpec] to replace with
     */
    fun replace(workSpecs: Iterable<WorkSpec>) {
        synchronized(mLock) {

            // 1. Remove all current listeners.
            for (controller in controllers) {
                // Detach every controller first, so step 2 runs with no listener attached.
                if (controller.listener != null) {
                    controller.listener = null
                    controller.notifyListener(null, controller.currentValue)
                }
            }

            // 2. Reset with new list of workSpecs to track, but retain existing listeners.
            for (controller in controllers) {
                controller.replaceWorkSpecs(workSpecs)
            }

            // 3. Add yourself back as a listener.
            for (controller in controllers) {
                // Reattach and push the current value so the new spec set is evaluated at once.
                if (controller.listener !== this) {
                    controller.listener = this
                    controller.notifyListener(this, controller.currentValue)
                }
            }
        }
    }

    /**
     * Resets the tracker: clears each controller's tracked work specs and detaches it from its tracker.
     */
    fun reset() {
        synchronized(mLock) {
            for (controller in controllers) {
                // Controllers with no matching specs are left attached to their tracker.
                if (!controller.matchingWorkSpecs.isEmpty()) {
                    controller.matchingWorkSpecs.clear()
                    controller.tracker.removeListener(controller)
                }
            }
        }
    }
}
