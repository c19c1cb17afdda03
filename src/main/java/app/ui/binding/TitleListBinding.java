/*
 * Holds a Group, a recycler list and a title bar under a ConstraintLayout root. bind casts the
 * root, resolves each child by R.id through ViewBindingsRequire.view, and passes them to the
 * constructor. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.TitleBarView;

public final class TitleListBinding implements ViewBinding {
    @NonNull
    public final Group group;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ConstraintLayout rootView;

    public TitleListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Group group,
            @NonNull RecyclerView recyclerView,
            @NonNull TitleBarView titleBar
    ) {
        this.rootView = rootView;
        this.group = group;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Looks up the views of fragment_message_reminders. */
    @NonNull
    public static TitleListBinding bind(@NonNull View rootView) {
        // Ids are snake_case here: group to group, recycler_view to recyclerView, title_bar to
        // titleBar. A renamed id in the layout must change here, not in the fields.
        return new TitleListBinding(
                (ConstraintLayout) rootView,
                ViewBindingsRequire.view(rootView, R.id.group),
                ViewBindingsRequire.view(rootView, R.id.recycler_view),
                ViewBindingsRequire.view(rootView, R.id.title_bar));
    }
}
