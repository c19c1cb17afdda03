package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A list and a Group under a ConstraintLayout root, with no title bar.
 */
public final class ListOnlyBinding implements ViewBinding {

    @NonNull
    public final Group group;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The group is passed before the list.
     */
    public ListOnlyBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Group group,
            @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.group = group;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
