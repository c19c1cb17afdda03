package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Root MotionLayout plus its Lottie animation view. Attaching getRoot() also attaches the
 * animation.
 */
public final class MotionLottieBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  public MotionLottieBinding(@NonNull MotionLayout rootView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
