/*
 * bind looks up each child of a ConstraintLayout root by id and passes the results to the
 * constructor, which stores them; getRoot hands back that root. The lookups use plain
 * findViewById, which returns null for an id not under the root, and that null is stored in the
 * NonNull field as is, so the failure shows up at first use rather than in bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of the set-reminder dialog. Every field is final and set once, in the constructor.
 */
public final class DialogFragmentSetMessageReminderBinding implements ViewBinding {
    @NonNull
    public final MaterialButton button1;

    @NonNull
    public final MaterialCardView card1;

    @NonNull
    public final MaterialCardView card2;

    /**
     * check1, check2 and check3 are filled from R.id.check1, R.id.check2 and R.id.check3 in that
     * order.
     */
    @NonNull
    public final CheckedTextView check1;

    @NonNull
    public final CheckedTextView check2;

    @NonNull
    public final CheckedTextView check3;

    @NonNull
    public final MaterialButton button2;

    @NonNull
    public final TextView label;

    @NonNull
    public final MaterialButton button3;

    /**
     * A constraint Group shows or hides its referenced views together and draws nothing itself.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView titleText;

    /**
     * Cast from the view given to bind, so a root of any other type throws ClassCastException
     * there.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Thirteen views in a fixed order. Buttons, cards and checks share types, so swapping two of
     * them compiles but wires the wrong view.
     */
    public DialogFragmentSetMessageReminderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull MaterialCardView card1,
            @NonNull MaterialButton button1,
            @NonNull Group group,
            @NonNull TextView label,
            @NonNull MaterialCardView card2,
            @NonNull MaterialButton button2,
            @NonNull TextView text1,
            @NonNull CheckedTextView check1,
            @NonNull CheckedTextView check2,
            @NonNull CheckedTextView check3,
            @NonNull MaterialButton button3
    ) {
        // Fields are assigned by name, so their declaration order above, which differs from the
        // parameter order, does not matter.
        this.rootView = rootView;
        this.titleText = titleText;
        this.card1 = card1;
        this.button1 = button1;
        this.group = group;
        this.label = label;
        this.card2 = card2;
        this.button2 = button2;
        this.text1 = text1;
        this.check1 = check1;
        this.check2 = check2;
        this.check3 = check3;
        this.button3 = button3;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout itself, typed as View by the override.
        return rootView;
    }

    /** Looks up the views of dialog_fragment_set_message_reminder. */
    @NonNull
    public static DialogFragmentSetMessageReminderBinding bind(@NonNull View rootView) {
        // Lookups follow the constructor's parameter order: title_text second, then card1,
        // button1, group, label, card2, button2, text1, the three checks, and button3 last.
        return new DialogFragmentSetMessageReminderBinding(
                (ConstraintLayout) rootView,
                rootView.findViewById(R.id.title_text),
                rootView.findViewById(R.id.card1),
                rootView.findViewById(R.id.button1),
                rootView.findViewById(R.id.group),
                rootView.findViewById(R.id.label),
                rootView.findViewById(R.id.card2),
                rootView.findViewById(R.id.button2),
                rootView.findViewById(R.id.text1),
                rootView.findViewById(R.id.check1),
                rootView.findViewById(R.id.check2),
                rootView.findViewById(R.id.check3),
                rootView.findViewById(R.id.button3));
    }
}
