package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.FavoriteSnackbarView;
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.TitleBarView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of the chat screen. The input bar is a nested binding rather than a single view.
 */
public final class ChatScreenBinding implements ViewBinding {
    @NonNull
    public final InputBarBinding inputBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FavoriteSnackbarView snackbar;

    /**
     * A Guideline is a layout anchor and is never drawn.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView label;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Ten arguments, two of them ConstraintLayouts. rootView comes first and contentLayout sixth,
     * and swapping them still compiles.
     */
    public ChatScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull InputBarBinding inputBar,
            @NonNull RecyclerView recyclerView,
            @NonNull FavoriteSnackbarView snackbar,
            @NonNull Guideline guideline,
            @NonNull MaterialCardView card,
            @NonNull ConstraintLayout contentLayout,
            @NonNull MaterialButton button,
            @NonNull TextView label,
            @NonNull TitleBarView titleBar
    ) {
        this.rootView = rootView;
        this.inputBar = inputBar;
        this.recyclerView = recyclerView;
        this.snackbar = snackbar;
        this.guideline = guideline;
        this.card = card;
        this.contentLayout = contentLayout;
        this.button = button;
        this.label = label;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
