/*
 * Binds a page whose MotionLayout root contains a Lottie animation view. bind finds that child,
 * fails fast if it is absent, and otherwise returns a binding holding both views; getRoot returns
 * the root typed as MotionLayout rather than as a plain View.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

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
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * The page's animation is the view with id animationView.
   */
  @NonNull
  public static MotionLottieBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, and a null result means the layout has no
    // view with this id.
    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.animationView);
    if (animationView == null) {
      // The message appends the full resource name of the id, so the missing view can be
      // identified from the crash alone.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.animationView)));
    }
    // The cast throws ClassCastException if the root view is not a MotionLayout.
    return new MotionLottieBinding((MotionLayout) rootView, animationView);
  }
}
