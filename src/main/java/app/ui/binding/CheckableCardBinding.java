/*
 * Holds a card, a checkbox and a title text. It has no bind or inflate method, so a caller must
 * build it through the constructor with views it already has; getRoot returns the card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckableCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final MaterialCardView rootCard;

    @NonNull
    public final TextView titleText;

    /**
     * The root card comes first, then the checkbox and the title, all taken as given with no
     * lookup.
     */
    public CheckableCardBinding(
            @NonNull MaterialCardView rootCard,
            @NonNull MaterialCheckBox checkBox,
            @NonNull TextView titleText
    ) {
        this.rootCard = rootCard;
        this.checkBox = checkBox;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootCard;
    }
}
