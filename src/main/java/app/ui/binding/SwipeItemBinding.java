/*
 * Holds the views of one swipeable history row: a FrameLayout root, a swipe layout, a foreground
 * card, three images and four texts. inflate builds the row from item_chat_history, adds it to the
 * parent if asked, and passes it to bind. bind fetches each child with
 * ViewBindings.findChildViewById and hands them to the constructor. getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.swipe.SwipeRevealLayout;

import com.google.android.material.card.MaterialCardView;

public final class SwipeItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView deleteIcon;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatImageView timeIcon;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView expiredTimeLabel;

    @NonNull
    public final MaterialCardView foreground;

    @NonNull
    public final FrameLayout rootView;

    /**
     * The swipe container within the row. It is a child of the FrameLayout root rather than the
     * root itself, so getRoot does not return it.
     */
    @NonNull
    public final SwipeRevealLayout swipeRevealLayout;

    @NonNull
    public final TextView timestamp;

    @NonNull
    public final TextView title;

    public SwipeItemBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppCompatImageView deleteIcon,
            @NonNull TextView desc,
            @NonNull TextView expiredTimeLabel,
            @NonNull MaterialCardView foreground,
            @NonNull AppCompatImageView icon,
            @NonNull SwipeRevealLayout swipeRevealLayout,
            @NonNull AppCompatImageView timeIcon,
            @NonNull TextView timestamp,
            @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.deleteIcon = deleteIcon;
        this.desc = desc;
        this.expiredTimeLabel = expiredTimeLabel;
        this.foreground = foreground;
        this.icon = icon;
        this.swipeRevealLayout = swipeRevealLayout;
        this.timeIcon = timeIcon;
        this.timestamp = timestamp;
        this.title = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Inflates the history row, item_chat_history. */
    @NonNull
    public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the row itself, while parent still
        // supplies layout parameters; bind below then gets the row rather than the parent.
        View root = inflater.inflate(R.layout.item_chat_history, parent, false);
        // Attaching separately keeps the row as the value passed to bind. It requires a non-null
        // parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // The row is then resolved the same way as a row built elsewhere and passed straight to
        // bind.
        return bind(root);
    }

    @NonNull
    public static SwipeItemBinding bind(@NonNull View rootView) {
        // Arguments follow the constructor's order. findChildViewById is generic, so each result
        // is typed by its parameter, and the four TextViews and three images can be confused only
        // by their ids.
        return new SwipeItemBinding(
                (FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.deleteIcon),
                ViewBindings.findChildViewById(rootView, R.id.desc),
                ViewBindings.findChildViewById(rootView, R.id.expiredTimeLabel),
                ViewBindings.findChildViewById(rootView, R.id.foreground),
                ViewBindings.findChildViewById(rootView, R.id.icon),
                ViewBindings.findChildViewById(rootView, R.id.swipeRevealLayout),
                ViewBindings.findChildViewById(rootView, R.id.timeIcon),
                ViewBindings.findChildViewById(rootView, R.id.timestamp),
                ViewBindings.findChildViewById(rootView, R.id.title));
    }
}
