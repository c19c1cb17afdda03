/*
 * Holds an icon and two Lottie animation views under a ConstraintLayout root. bind looks up the
 * icon, then the logo animation, then the background animation. It builds the binding only when
 * all three are found; otherwise it throws a NullPointerException naming the first id that was
 * missing. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import com.airbnb.lottie.LottieAnimationView;

public final class SplashBinding implements ViewBinding {

    /**
     * Filled from R.id.branding, so the field name and the layout id differ.
     */
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LottieAnimationView splashAnimationLogoView;

    @NonNull
    public final LottieAnimationView splashAnimationBgView;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The two Lottie views share a type, so keep splashAnimationLogoView before
     * splashAnimationBgView or they silently trade places.
     */
    public SplashBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView icon,
            @NonNull LottieAnimationView splashAnimationLogoView,
            @NonNull LottieAnimationView splashAnimationBgView
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.splashAnimationLogoView = splashAnimationLogoView;
        this.splashAnimationBgView = splashAnimationBgView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Looks up the branding icon and the logo and background animations of fragment_splash.
     */
    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup. Example: with branding and splashAnimationLogoView
        // present but splashAnimationBgView absent, id is R.id.splashAnimationBgView at the throw.
        int id = R.id.branding;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.splashAnimationLogoView;
            LottieAnimationView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo != null) {
                id = R.id.splashAnimationBgView;
                LottieAnimationView background = ViewBindings.findChildViewById(rootView, id);
                if (background != null) {
                    // Local names logo and background map to splashAnimationLogoView and
                    // splashAnimationBgView in that argument order.
                    return new SplashBinding((ConstraintLayout) rootView, icon, logo, background);
                }
            }
        }
        // Reached when any lookup returns null; the message carries the readable resource name of
        // that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
