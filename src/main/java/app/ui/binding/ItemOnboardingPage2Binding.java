/*
 * Wraps the second onboarding page, a bare MotionLayout root with no bound children. getRoot
 * returns it typed as MotionLayout, and bind casts the view it receives, failing with
 * ClassCastException for any other view type.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemOnboardingPage2Binding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  public ItemOnboardingPage2Binding(@NonNull MotionLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingPage2Binding bind(@NonNull View rootView) {
    return new ItemOnboardingPage2Binding((MotionLayout) rootView);
  }
}
