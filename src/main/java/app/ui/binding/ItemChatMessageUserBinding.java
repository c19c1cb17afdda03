/*
 * Keeps the three child views of one user message row and its LinearLayout root; inflate hands the
 * inflated view to bind, which fetches message, optionCopyBtn and divider through
 * ViewBindingsRequire.view and passes them to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the user's message row (layout item_chat_message_user).
 */
public final class ItemChatMessageUserBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final MaterialButton optionCopyBtn;

    @NonNull
    public final View divider;

    private ItemChatMessageUserBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
            @NonNull MaterialButton optionCopyBtn, @NonNull View divider) {
        this.rootView = rootView;
        this.message = message;
        this.optionCopyBtn = optionCopyBtn;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Typed as LinearLayout, so callers can use it without a cast.
        return rootView;
    }

    @NonNull
    public static ItemChatMessageUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent goes straight to LayoutInflater, so when it is true with a non-null
        // parent, bind receives parent rather than the row.
        return bind(inflater.inflate(R.layout.item_chat_message_user, parent, attachToParent));
    }

    @NonNull
    public static ItemChatMessageUserBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for a root that is not a LinearLayout.
        return new ItemChatMessageUserBinding((LinearLayout) rootView,
                ViewBindingsRequire.view(rootView, R.id.message),
                ViewBindingsRequire.view(rootView, R.id.optionCopyBtn),
                ViewBindingsRequire.view(rootView, R.id.divider));
    }
}
