/*
 * Holds a footer with a button and a label. It is built only through its constructor, and getRoot
 * returns the root as a plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ListFooterBinding implements ViewBinding {
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView label;

    @NonNull
    public final View rootView;

    /**
     * The root is typed as a plain View, so any layout class can serve as the footer root.
     */
    public ListFooterBinding(
            @NonNull View rootView,
            @NonNull MaterialButton button,
            @NonNull TextView label
    ) {
        this.rootView = rootView;
        this.button = button;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
