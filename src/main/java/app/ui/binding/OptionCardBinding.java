/*
 * Holds two cards, a button, a checkbox and a label. The first card is also the root that getRoot
 * returns. It has no bind method, so callers build it through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class OptionCardBinding implements ViewBinding {
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final MaterialCardView card1;

    @NonNull
    public final MaterialCardView card2;

    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final TextView label;

    /**
     * The first argument becomes card1 and the root; card2 is a separate card of the same type, so
     * swapping the two compiles but changes which one getRoot returns.
     */
    public OptionCardBinding(
            @NonNull MaterialCardView card,
            @NonNull MaterialButton button,
            @NonNull MaterialCardView card2,
            @NonNull MaterialCheckBox checkBox,
            @NonNull TextView label
    ) {
        this.card1 = card;
        this.button = button;
        this.card2 = card2;
        this.checkBox = checkBox;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return card1;
    }
}
