/*
 * Holds the views of a layout whose ids name a favorites list: a Group, a snackbar view, a
 * recycler list and a title bar. bind casts the root to ConstraintLayout and fetches each child
 * with ViewBindings.findChildViewById before calling the constructor. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.FavoriteSnackbarView;
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.TitleBarView;

public final class FavoritesBinding implements ViewBinding {
    /**
     * A ConstraintLayout Group, which sets the visibility of every view it references in one call.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final FavoriteSnackbarView snackbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ConstraintLayout rootView;

    public FavoritesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Group group,
            @NonNull FavoriteSnackbarView snackbar,
            @NonNull RecyclerView recyclerView,
            @NonNull TitleBarView titleBar
    ) {
        this.rootView = rootView;
        this.group = group;
        this.snackbar = snackbar;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoritesBinding bind(@NonNull View rootView) {
        // findChildViewById is generic, so each result takes the type of the parameter it fills,
        // and a view of the wrong class fails there with a ClassCastException. Ids map as follows:
        // emptyTextViewsGroup to group, favoriteSnackbarView to snackbar, favoritesList to
        // recyclerView, titleBar to titleBar.
        return new FavoritesBinding(
                (ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.emptyTextViewsGroup),
                ViewBindings.findChildViewById(rootView, R.id.favoriteSnackbarView),
                ViewBindings.findChildViewById(rootView, R.id.favoritesList),
                ViewBindings.findChildViewById(rootView, R.id.titleBar));
    }
}
