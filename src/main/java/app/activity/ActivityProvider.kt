/*
 * Hands out the current Activity or null; billing then declines purchases.
 */
package app.activity

import android.app.Activity

interface ActivityProvider {
    fun getActivity(): Activity?
}
