/*
 * Typed references for the paywall layout rooted at a FrameLayout. bind casts the root, then looks
 * up navigationBarSpace, progressAnimationView and viewPager by id. It passes them to the
 * constructor in that order, and the fields stay fixed for the binding's life.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import com.airbnb.lottie.LottieAnimationView;

/** View binding of layout/fragment_dynamic_subscription.xml (the native paywall). */
public final class FragmentDynamicSubscriptionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View navigationBarSpace;

    @NonNull
    public final LottieAnimationView progressAnimationView;

    @NonNull
    public final ViewPager2 viewPager;

    public FragmentDynamicSubscriptionBinding(@NonNull FrameLayout rootView, @NonNull View navigationBarSpace,
            @NonNull LottieAnimationView progressAnimationView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.navigationBarSpace = navigationBarSpace;
        this.progressAnimationView = progressAnimationView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDynamicSubscriptionBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root to be a FrameLayout; any other type throws
        // ClassCastException. The three lookups go in constructor order, and swapping two would
        // not compile because their types differ.
        return new FragmentDynamicSubscriptionBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.navigationBarSpace),
                rootView.findViewById(R.id.progressAnimationView),
                rootView.findViewById(R.id.viewPager));
    }
}
