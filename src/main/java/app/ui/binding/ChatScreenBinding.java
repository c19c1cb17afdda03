/*
 * Gathers the views of one chat layout into final fields: a list, a nested input bar, a snackbar
 * view, a guideline, a card, a reminders panel with its button and count text, and a title bar.
 * bind takes an inflated root, casts it to ConstraintLayout and resolves each child by R.id
 * through ViewBindingsRequire.view. It binds the bottomPanel child as an InputBarBinding and hands
 * all ten views to the constructor. getRoot returns that root so it can be attached to a parent or
 * set as content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.FavoriteSnackbarView;
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.TitleBarView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ChatScreenBinding implements ViewBinding {
    @NonNull
    public final InputBarBinding bottomPanel;

    @NonNull
    public final RecyclerView chatList;

    @NonNull
    public final FavoriteSnackbarView favoriteSnackbarView;

    @NonNull
    public final Guideline keyboardGuideline;

    @NonNull
    public final MaterialCardView notInternetConnectionCard;

    @NonNull
    public final ConstraintLayout remindersPanel;

    @NonNull
    public final MaterialButton seeAllRemindersBtn;

    @NonNull
    public final TextView setRemindersCountText;

    @NonNull
    public final TitleBarView titleBar;

    /**
     * The object getRoot hands back, so this is the view a caller attaches, not any of the
     * children above.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Ten arguments, two of them ConstraintLayouts. rootView comes first and remindersPanel sixth,
     * and swapping them still compiles.
     */
    public ChatScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull InputBarBinding bottomPanel,
            @NonNull RecyclerView chatList,
            @NonNull FavoriteSnackbarView favoriteSnackbarView,
            @NonNull Guideline keyboardGuideline,
            @NonNull MaterialCardView notInternetConnectionCard,
            @NonNull ConstraintLayout remindersPanel,
            @NonNull MaterialButton seeAllRemindersBtn,
            @NonNull TextView setRemindersCountText,
            @NonNull TitleBarView titleBar
    ) {
        this.rootView = rootView;
        this.bottomPanel = bottomPanel;
        this.chatList = chatList;
        this.favoriteSnackbarView = favoriteSnackbarView;
        this.keyboardGuideline = keyboardGuideline;
        this.notInternetConnectionCard = notInternetConnectionCard;
        this.remindersPanel = remindersPanel;
        this.seeAllRemindersBtn = seeAllRemindersBtn;
        this.setRemindersCountText = setRemindersCountText;
        this.titleBar = titleBar;
    }

    /**
     * Covariant return: code holding a ChatScreenBinding gets a ConstraintLayout without casting,
     * while code holding only a ViewBinding still sees a View.
     */
    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatScreenBinding bind(@NonNull View rootView) {
        // The cast requires the root itself to be a ConstraintLayout, or a ClassCastException is
        // thrown. The bottomPanel child is bound again as its own InputBarBinding, so that nested
        // layout must also pass InputBarBinding.bind, which throws a NullPointerException naming
        // the first of its children it cannot find.
        return new ChatScreenBinding((ConstraintLayout) rootView,
                InputBarBinding.bind(ViewBindingsRequire.view(rootView, R.id.bottomPanel)),
                ViewBindingsRequire.view(rootView, R.id.chatList),
                ViewBindingsRequire.view(rootView, R.id.favoriteSnackbarView),
                ViewBindingsRequire.view(rootView, R.id.keyboardGuideline),
                ViewBindingsRequire.view(rootView, R.id.notInternetConnectionCard),
                ViewBindingsRequire.view(rootView, R.id.remindersPanel),
                ViewBindingsRequire.view(rootView, R.id.seeAllRemindersBtn),
                ViewBindingsRequire.view(rootView, R.id.setRemindersCountText),
                ViewBindingsRequire.view(rootView, R.id.titleBar));
    }

}
