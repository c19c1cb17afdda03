/*
 * Fragment result listener that passes any non-null "key_status" string to its callback, ignoring
 * the request key and bundles without a status.
 */
package app.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class StatusResultListener(
    private val onResult: (String) -> Unit,
) : FragmentResultListener {

    override fun onFragmentResult(key: String, result: Bundle) {
        val status = result.getString("key_status")
        if (status != null) {
            onResult(status)
        }
    }
}
