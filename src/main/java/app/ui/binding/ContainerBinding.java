/*
 * Holds a fragment container and a Lottie animation under a FrameLayout root. bind looks up the
 * two children one after the other. It builds the binding only when both are found; otherwise it
 * throws a NullPointerException naming the id of the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ContainerBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final FrameLayout rootView;

    public ContainerBinding(
            @NonNull FrameLayout rootView,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull LottieAnimationView lottieView
    ) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.lottieView = lottieView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Looks up the banner container and the progress animation of fragment_sn_dynamic_subscription.
     */
    @NonNull
    public static ContainerBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the throw below names the view that failed.
        // Example: if fragmentContainer is found but progressAnimationView is not, id holds
        // R.id.progressAnimationView when the message is built.
        int id = R.id.fragmentContainer;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer != null) {
            id = R.id.progressAnimationView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView != null) {
                return new ContainerBinding((FrameLayout) rootView, fragmentContainer, lottieView);
            }
        }
        // getResources().getResourceName turns the int id into its package:type/entry name, so the
        // message is readable rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
