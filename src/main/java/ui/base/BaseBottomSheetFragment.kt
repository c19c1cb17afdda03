/*
 * Base bottom-sheet dialog fragment that inflates the given layout and lets subclasses build their
 * views. It then opens the sheet fully expanded and not draggable. onViewCreated is final and
 * calls setupViews before expandBottomSheet, so subclasses hook in only through those two methods.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.fragment.setOnBackKeyListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment(@LayoutRes private val layoutId: Int) :
    BottomSheetDialogFragment() {

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(layoutId, container, false)
    }

    open fun expandBottomSheet() {
        // Does nothing when the fragment has no dialog.
        dialog?.let { dialog ->
            dialog.setOnBackKeyListener {
                dialog.dismiss()
            }
            // A dialog of another type skips the behavior changes but keeps the back-key
            // dismissal.
            val sheetDialog = dialog as? BottomSheetDialog
            val bottomSheetBehavior = sheetDialog?.behavior
            bottomSheetBehavior?.isDraggable = false
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        expandBottomSheet()
    }

    abstract fun setupViews()
}
