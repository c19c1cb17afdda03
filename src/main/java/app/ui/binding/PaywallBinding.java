/*
 * Holds a title, three buttons and two divider views under a ConstraintLayout root. It has no bind
 * method, so callers build it through the constructor; getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class PaywallBinding implements ViewBinding {
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final MaterialButton button1;

    @NonNull
    public final MaterialButton button2;

    @NonNull
    public final MaterialButton button3;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Argument order is divider1, title, button1, button2, button3, divider2. The three buttons
     * share a type, as do the two dividers, so a misordering compiles and binds the wrong view.
     */
    public PaywallBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View divider1,
            @NonNull AppCompatTextView title,
            @NonNull MaterialButton button1,
            @NonNull MaterialButton button2,
            @NonNull MaterialButton button3,
            @NonNull View divider2
    ) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.title = title;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.divider2 = divider2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
