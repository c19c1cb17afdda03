package app.navigation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import java.io.Serializable

/**
 * T fixes the result type that BackWithResult may pair with this key.
 */
abstract class FragmentResultKey<T>(val requestKey: String) : Serializable {

    /**
     * Hands each "result_ok" payload of this key (as set by setResultWithData) to [onResult]
     * while [owner] is started; other statuses are ignored.
     */
    fun setFragmentResultListener(fragmentManager: FragmentManager, owner: LifecycleOwner, onResult: (T) -> Unit) {
        fragmentManager.setFragmentResultListener(requestKey, owner) { _, bundle ->
            if (bundle.getString("key_status") == "result_ok") {
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                (bundle.getBundle("key_data_bundle")?.get("key_data_bundle") as T?)?.let(onResult)
            }
        }
    }
}
