package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.TitleBarView;

/**
 * Simplest screen binding: a list and a title bar under a ConstraintLayout root.
 */
public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The list is passed before the title bar.
     */
    public ListScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull TitleBarView titleBar
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
