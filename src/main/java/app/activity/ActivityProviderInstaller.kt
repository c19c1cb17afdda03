package app.activity

import android.app.Activity

/** Sets and clears the activity that [ActivityProvider] hands out. */
interface ActivityProviderInstaller {
    fun setActivity(activity: Activity)
    fun clearActivity()
}
