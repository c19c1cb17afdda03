/*
 * Sends a dialog's back key presses to onBackKey, once per press.
 */
package app.fragment

import android.app.Dialog

fun Dialog.setOnBackKeyListener(onBackKey: () -> Unit) {
    this.setOnKeyListener(BackKeyListener(onBackKey))
}
