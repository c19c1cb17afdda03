package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Splash views: one icon and two animation views.
 */
public final class SplashBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LottieAnimationView lottieView1;

    @NonNull
    public final LottieAnimationView lottieView2;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The two Lottie views share a type, so keep lottieView1 before lottieView2 or they silently
     * trade places.
     */
    public SplashBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icon,
            @NonNull LottieAnimationView lottieView1,
            @NonNull LottieAnimationView lottieView2
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.lottieView1 = lottieView1;
        this.lottieView2 = lottieView2;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
