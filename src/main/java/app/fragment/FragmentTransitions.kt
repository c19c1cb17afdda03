/*
 * Assigns FragmentTransition instances to a fragment's transition slots, passing true for enter or
 * exit and false for return or reenter.
 */
package app.fragment

import androidx.fragment.app.Fragment
import app.transition.FragmentTransition

fun Fragment.setForwardTransitions() {
    enterTransition = FragmentTransition(true)
    returnTransition = FragmentTransition(false)
}

fun Fragment.setBackwardTransitions() {
    exitTransition = FragmentTransition(true)
    reenterTransition = FragmentTransition(false)
}
