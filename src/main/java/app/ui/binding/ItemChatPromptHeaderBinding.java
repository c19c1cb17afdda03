/*
 * Keeps the icon and header text of one prompt-chat header row with its LinearLayout root; inflate
 * passes the inflated view to bind, which fetches both children through ViewBindingsRequire.view
 * and calls the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

/**
 * Views of the prompt-chat header row (layout item_chat_prompt_header).
 */
public final class ItemChatPromptHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView headerText;

    /**
     * Private, so bind builds every instance.
     */
    private ItemChatPromptHeaderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon,
            @NonNull TextView headerText) {
        this.rootView = rootView;
        this.icon = icon;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatPromptHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true and parent is non-null, LayoutInflater returns parent, and
        // bind works on parent instead of the header row.
        return bind(inflater.inflate(R.layout.item_chat_prompt_header, parent, attachToParent));
    }

    @NonNull
    public static ItemChatPromptHeaderBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException unless the view is a LinearLayout.
        return new ItemChatPromptHeaderBinding((LinearLayout) rootView,
                ViewBindingsRequire.view(rootView, R.id.icon),
                ViewBindingsRequire.view(rootView, R.id.headerText));
    }
}
