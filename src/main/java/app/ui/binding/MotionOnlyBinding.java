package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root MotionLayout has no child views referenced by id.
 */
public final class MotionOnlyBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  public MotionOnlyBinding(@NonNull MotionLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionOnlyBinding bind(@NonNull View rootView) {
    return new MotionOnlyBinding((MotionLayout) rootView);
  }
}
