package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Pager screen with a dots indicator, a label and one button.
 */
public final class PagerBinding implements ViewBinding {
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView label;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The button comes right after the root, then the dots indicator and the pager; the label is
     * passed last.
     */
    public PagerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton button,
            @NonNull DotsIndicator dotsIndicator,
            @NonNull ViewPager2 pager,
            @NonNull TextView label
    ) {
        this.rootView = rootView;
        this.button = button;
        this.dotsIndicator = dotsIndicator;
        this.pager = pager;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
