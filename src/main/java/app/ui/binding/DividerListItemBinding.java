/*
 * Holds a row made of a title text, a divider and a subtitle text under a LinearLayout root. It is
 * built only through its constructor, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

public final class DividerListItemBinding implements ViewBinding {
    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout rootView;

    /**
     * Argument order is title, divider, subtitle. Both TextViews share a type, so passing them in
     * the wrong places still compiles and just binds the wrong text.
     */
    public DividerListItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView titleText,
            @NonNull MaterialDivider divider,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
