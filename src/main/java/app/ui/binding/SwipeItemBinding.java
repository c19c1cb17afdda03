package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.swipe.SwipeRevealLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of a swipeable list item, including its SwipeRevealLayout, under a FrameLayout root.
 */
public final class SwipeItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView icon1;

    @NonNull
    public final AppCompatImageView icon2;

    @NonNull
    public final AppCompatImageView icon3;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SwipeRevealLayout swipeLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Three image views and four text views share types. Keep this argument order, or the wrong
     * view is wired with no compile error.
     */
    public SwipeItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppCompatImageView icon1,
            @NonNull TextView label1,
            @NonNull TextView label2,
            @NonNull MaterialCardView card,
            @NonNull AppCompatImageView icon2,
            @NonNull SwipeRevealLayout swipeLayout,
            @NonNull AppCompatImageView icon3,
            @NonNull TextView title,
            @NonNull TextView subtitle
    ) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.label1 = label1;
        this.label2 = label2;
        this.card = card;
        this.icon2 = icon2;
        this.swipeLayout = swipeLayout;
        this.icon3 = icon3;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
