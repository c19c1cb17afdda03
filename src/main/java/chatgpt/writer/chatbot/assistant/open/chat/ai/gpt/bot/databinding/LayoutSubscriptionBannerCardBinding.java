/*
 * Wraps the card layout's root view with no child lookups. bind accepts any View and does no cast,
 * so it never fails on the root's type.
 */
package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of layout/layout_subscription_banner_card.xml (the floating "Pro" card). */
public final class LayoutSubscriptionBannerCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public LayoutSubscriptionBannerCardBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSubscriptionBannerCardBinding bind(@NonNull View rootView) {
        return new LayoutSubscriptionBannerCardBinding(rootView);
    }
}
