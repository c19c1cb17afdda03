package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.TextView;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;


/**
 * Simplest screen binding: a list and a title under a ConstraintLayout root (a plain title view
 * for now: the title bar view is not in the build).
 */
public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleBar;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The list is passed before the title bar.
     */
    public ListScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView titleBar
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
     * Looks up the list and the title of fragment_settings.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        int id = R.id.settingsOptionsList;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.titleBar;
            TextView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar != null) {
                return new ListScreenBinding((ConstraintLayout) rootView, recyclerView, titleBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
