package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/**
 * The lookup the chat bindings share: a required child by id, failing with the id's name when it
 * is missing.
 */
final class ViewBindingsRequire {
    private ViewBindingsRequire() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    static <T extends View> T view(@NonNull View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
