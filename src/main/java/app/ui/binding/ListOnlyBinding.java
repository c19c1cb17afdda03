/*
 * Holds a history list and the Group shown with it under a ConstraintLayout root. bind fetches
 * both children with ViewBindings.findChildViewById and passes them to the constructor. getRoot
 * returns that root.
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

public final class ListOnlyBinding implements ViewBinding {

    /**
     * A ConstraintLayout Group, whose visibility applies to all the views it references.
     */
    @NonNull
    public final Group emptyHistoryGroup;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The emptyHistoryGroup is passed before the list.
     */
    public ListOnlyBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Group emptyHistoryGroup,
            @NonNull RecyclerView historyList
    ) {
        this.rootView = rootView;
        this.emptyHistoryGroup = emptyHistoryGroup;
        this.historyList = historyList;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    /** Looks up the views of fragment_tab_history. */
    @NonNull
    public static ListOnlyBinding bind(@NonNull View rootView) {
        // Here the ids match the field names. findChildViewById is generic, so each result is
        // typed by the parameter it fills: the Group first, the RecyclerView second.
        return new ListOnlyBinding(
                (ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.emptyHistoryGroup),
                ViewBindings.findChildViewById(rootView, R.id.historyList));
    }
}
