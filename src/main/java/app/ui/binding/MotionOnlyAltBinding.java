package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root MotionLayout has no child views referenced by id.
 */
public final class MotionOnlyAltBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  public MotionOnlyAltBinding(@NonNull MotionLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionOnlyAltBinding bind(@NonNull View rootView) {
    return new MotionOnlyAltBinding((MotionLayout) rootView);
  }
}
