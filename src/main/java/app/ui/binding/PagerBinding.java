/*
 * Holds a button, a dots indicator, a ViewPager2 and a label under a ConstraintLayout root. bind
 * looks them up in that order and builds the binding only when all four are found. Otherwise it
 * throws a NullPointerException naming the first id that came back null. getRoot returns that
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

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

    @NonNull
    public static PagerBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the throw can name it. Example: if button and
        // dotsIndicator resolve but pager does not, id is R.id.pager at the throw and the label is
        // never looked up.
        int id = R.id.button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.dotsIndicator;
            DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator != null) {
                id = R.id.pager;
                ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                if (pager != null) {
                    id = R.id.label;
                    TextView label = ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        // Reached only after all four lookups returned non-null, so every field is
                        // set from a found view.
                        return new PagerBinding((ConstraintLayout) rootView, button, dotsIndicator, pager, label);
                    }
                }
            }
        }
        // getResourceName turns the id of the failed lookup into its package:type/entry name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
