/*
 * Sends and receives fragment results under a FragmentResultKey's request key, tagging each sent
 * bundle with status "result_ok"; listeners registered here receive only that status string, never
 * the data.
 */
package app.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.navigation.FragmentResultKey

fun DialogFragment.setResultOk(fragmentResultKey: FragmentResultKey<*>) {
    setFragmentResult(
        fragmentResultKey.requestKey,
        bundleOf("key_status" to "result_ok"),
    )
}

fun <T : Any> Fragment.setResultWithData(
    fragmentResultKey: FragmentResultKey<T>,
    result: T?,
) {
    setFragmentResult(
        fragmentResultKey.requestKey,
        Bundle().apply {
            putString("key_status", "result_ok")
            // The value is nested under the same key inside an inner bundle, so a reader must
            // unwrap twice.
            putBundle("key_data_bundle", bundleOf("key_data_bundle" to result))
        },
    )
}

fun Fragment.listenForResult(
    fragmentResultKey: FragmentResultKey<*>,
    onResult: (String) -> Unit,
) {
    parentFragmentManager.setFragmentResultListener(
        fragmentResultKey.requestKey,
        this,
        StatusResultListener(onResult),
    )
}
