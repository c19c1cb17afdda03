/*
 * Holds a LinearLayout row and its title text. inflate builds the row from a layout resource and
 * wraps it; getRoot returns the row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

public final class LinearItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    public LinearItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates item_settings_option: a LinearLayout row holding the option's text.
     */
    @NonNull
    public static LinearItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_settings_option, parent, attachToParent);
        // The inflated root is cast to LinearLayout, and titleText is found by findViewById
        // anywhere beneath it.
        return new LinearItemBinding((LinearLayout) root, root.findViewById(R.id.titleText));
    }
}
