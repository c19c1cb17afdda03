package app.transition

import com.google.android.material.transition.MaterialSharedAxis

/**
 * The screens' slide along the x axis; [forward] picks the direction.
 */
@Suppress("FunctionName")
fun FragmentTransition(forward: Boolean) = MaterialSharedAxis(MaterialSharedAxis.X, forward)
