/*
 * Fragment result listener that invokes its callback only when the bundle's "key_status" equals
 * "result_ok"; other statuses or none are ignored.
 */
package app.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class ResultOkListener(private val onResult: () -> Unit) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val status = result.getString("key_status")
        if (status == "result_ok") {
            onResult()
        }
    }
}
