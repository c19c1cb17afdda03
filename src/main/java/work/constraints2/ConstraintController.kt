package work.constraints2

import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/**
 * A base class for any constraint that notifies its [listener] when the constraint is met
 * (or not).
 *
 * @param T Type of data being tracked.
 */
abstract class ConstraintController<T>(
  @JvmField val tracker: ConstraintTracker<T>
) :
  ConstraintListener<T> {

  /** Implement this interface to receive notifications of [WorkSpec]s meeting constraints.  */
  interface Listener {
    fun onConstraintsMet(matchingWorkSpecs: MutableList<WorkSpec>)
    fun onConstraintsNotMet(matchingWorkSpecs: MutableList<WorkSpec>)
  }

  @JvmField
  var currentValue: T? = null
  @JvmField
  var listener: Listener? = null
  @JvmField
  val matchingWorkSpecs: MutableList<WorkSpec> = ArrayList()
  @JvmField
  val unmatchedWorkSpecs: MutableList<String> = ArrayList()

  /**
   * The value is cached so replaceWorkSpecs can report a verdict without waiting for the next
   * change.
   */
  override fun onConstraintChanged(newValue: T) {
    currentValue = newValue
    notifyListener(listener, newValue)
  }

  /**
   * Returns `true` if the controller has provided constraint
   *
   * @param workSpec The [WorkSpec] to check
   * @return `true` if the [WorkSpec] has constraints
   */
  abstract fun hasConstraint(workSpec: WorkSpec): Boolean

  /**
   * Returns `true` if the value indicates we are constrained
   *
   * @param value The current value for the constraint
   * @return `true` if the value indicates we are constrained.
   */
  abstract fun isConstrained(value: T): Boolean

  /**
   * Replaces tracked [WorkSpec]s with a new set and notifies the [Listener] as
   * appropriate.
   *
   * @param workSpecs The new set of [WorkSpec]s
   */
  fun replaceWorkSpecs(workSpecs: Iterable<WorkSpec>) {
    matchingWorkSpecs.clear()
    unmatchedWorkSpecs.clear()
    for (workSpec in workSpecs) {
      if (hasConstraint(workSpec)) {
        matchingWorkSpecs.add(workSpec)
      }
    }
    for (workSpec in matchingWorkSpecs) {
      unmatchedWorkSpecs.add(workSpec.id)
    }
    // With no matching specs the tracker listener is dropped, so changes stop arriving.
    if (matchingWorkSpecs.isEmpty()) {
      tracker.removeListener(this)
    } else {
      tracker.addListener(this)
    }
    // Reports the cached value at once; before any change arrives this is null.
    notifyListener(listener, currentValue)
  }

  fun notifyListener(listener: Listener?, value: T?) {
    // Nothing is reported when no spec matches.
    if (matchingWorkSpecs.isEmpty() || listener == null) {
      return
    }
    // A null value, meaning no reading yet, is treated as not met.
    if (value == null || isConstrained(value)) {
      // The listener gets the live list, which the next replace clears and refills.
      listener.onConstraintsNotMet(matchingWorkSpecs)
    } else {
      listener.onConstraintsMet(matchingWorkSpecs)
    }
  }
}
