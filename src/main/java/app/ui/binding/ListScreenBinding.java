/*
 * Holds a recycler list and a title bar under a ConstraintLayout root. bind looks up the list
 * first, then the title bar, and builds the binding only when both are found. Otherwise it throws
 * a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.TitleBarView;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ConstraintLayout rootView;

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

    /**
     * Looks up the list and the title bar of fragment_settings.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // id is updated before each lookup. Example: if settingsOptionsList resolves but titleBar
        // does not, id equals R.id.titleBar when the exception message is built.
        int id = R.id.settingsOptionsList;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.titleBar;
            TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar != null) {
                return new ListScreenBinding((ConstraintLayout) rootView, recyclerView, titleBar);
            }
        }
        // Reached when either lookup returns null; getResourceName turns the current id into its
        // readable package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
