/*
 * Holds a spacer, a Lottie animation view and a ViewPager2 under a ConstraintLayout root. It has
 * no bind method, so callers build it through the constructor; getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

public final class OnboardingBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final Space spacer;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Argument order is root, spacer, animation, pager; each has a distinct type, so a misordering
     * fails to compile.
     */
    public OnboardingBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Space spacer,
            @NonNull LottieAnimationView lottieView,
            @NonNull ViewPager2 pager
    ) {
        this.rootView = rootView;
        this.spacer = spacer;
        this.lottieView = lottieView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
