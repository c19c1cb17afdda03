/*
 * Holds the views of one prompts layout: a recycler list, a chip group, a divider and a horizontal
 * scroll view. bind casts the root to ConstraintLayout, fetches each child by R.id through
 * ViewBindingsRequire.view and passes them to the constructor. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import com.google.android.material.chip.ChipGroup;

public final class ChipListBinding implements ViewBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Order is root, list, chip group, divider, scroll view; bind supplies its arguments in
     * exactly this order.
     */
    public ChipListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull ChipGroup chipGroup,
            @NonNull View divider,
            @NonNull HorizontalScrollView scrollView
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.chipGroup = chipGroup;
        this.divider = divider;
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    /** Looks up the views of fragment_tab_prompts. */
    @NonNull
    public static ChipListBinding bind(@NonNull View rootView) {
        // Layout ids and field names differ: promptsList fills recyclerView and
        // promptsSectionsChipGroup fills chipGroup. A renamed id in the layout must be changed
        // here, not in the fields.
        return new ChipListBinding(
                (ConstraintLayout) rootView,
                ViewBindingsRequire.view(rootView, R.id.promptsList),
                ViewBindingsRequire.view(rootView, R.id.promptsSectionsChipGroup),
                ViewBindingsRequire.view(rootView, R.id.divider),
                ViewBindingsRequire.view(rootView, R.id.scrollView));
    }
}
