/*
 * Keeps the current Activity behind a weak reference that setActivity replaces and getActivity
 * reads.
 */
package app.activity

import android.app.Activity
import java.lang.ref.WeakReference

@Suppress("unused")
class ActivityHolder : ActivityProviderInstaller, ActivityProvider {
    private var activityRef: WeakReference<Activity>? = null

    override fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun clearActivity() {
        // Clears the referent only; getActivity then returns null.
        activityRef?.clear()
    }

    override fun getActivity(): Activity? {
        return activityRef?.get()
    }
}
