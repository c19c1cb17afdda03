/*
 * Keeps the seven views of one assistant message row: inflate creates the row and hands it to
 * bind, which fetches each child by id through ViewBindingsRequire.view and passes them to a
 * private constructor, so instances come only from these two factories. getRoot returns the
 * FrameLayout the row was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the assistant's message row (layout item_chat_message_ai).
 */
public final class ItemChatMessageAiBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View viewedBg;

    @NonNull
    public final AppCompatTextView message;

    @NonNull
    public final MaterialButton optionCopyBtn;

    @NonNull
    public final MaterialButton optionReminderBtn;

    @NonNull
    public final MaterialButton optionRegenerateBtn;

    @NonNull
    public final View divider;

    private ItemChatMessageAiBinding(@NonNull FrameLayout rootView, @NonNull View viewedBg,
            @NonNull AppCompatTextView message, @NonNull MaterialButton optionCopyBtn,
            @NonNull MaterialButton optionReminderBtn, @NonNull MaterialButton optionRegenerateBtn,
            @NonNull View divider) {
        this.rootView = rootView;
        this.viewedBg = viewedBg;
        this.message = message;
        this.optionCopyBtn = optionCopyBtn;
        this.optionReminderBtn = optionReminderBtn;
        this.optionRegenerateBtn = optionRegenerateBtn;
        this.divider = divider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static ItemChatMessageAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true and a non-null parent, LayoutInflater returns parent instead of
        // the new row, so bind then casts parent and searches from it; with false, the row itself
        // is bound.
        return bind(inflater.inflate(R.layout.item_chat_message_ai, parent, attachToParent));
    }

    @NonNull
    public static ItemChatMessageAiBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException unless the view is a FrameLayout.
        return new ItemChatMessageAiBinding((FrameLayout) rootView,
                ViewBindingsRequire.view(rootView, R.id.viewedBg),
                ViewBindingsRequire.view(rootView, R.id.message),
                ViewBindingsRequire.view(rootView, R.id.optionCopyBtn),
                ViewBindingsRequire.view(rootView, R.id.optionReminderBtn),
                ViewBindingsRequire.view(rootView, R.id.optionRegenerateBtn),
                ViewBindingsRequire.view(rootView, R.id.divider));
    }
}
