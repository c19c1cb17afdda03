/*
 * Holds the views of a text-recognition layout: an overlay view, a text label, a ConstraintLayout
 * Group, a cropping image view, a button and a title bar. bind casts the root to ConstraintLayout,
 * finds each child with View.findViewById under snake_case ids, and passes them to the constructor
 * in parameter order. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.CropRegionImageView;
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.TitleBarView;

import com.google.android.material.button.MaterialButton;

public final class CropScreenBinding implements ViewBinding {
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final CropRegionImageView cropImage;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so setting it
     * shows or hides several views at once.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final TextView label;

    @NonNull
    public final View overlay;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ConstraintLayout rootView;

    public CropScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View overlay,
            @NonNull TextView label,
            @NonNull Group group,
            @NonNull CropRegionImageView cropImage,
            @NonNull MaterialButton button,
            @NonNull TitleBarView titleBar
    ) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.label = label;
        this.group = group;
        this.cropImage = cropImage;
        this.button = button;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Looks up the views of fragment_text_recognition. */
    @NonNull
    public static CropScreenBinding bind(@NonNull View rootView) {
        // Ids map to fields by position: blocking_area_view to overlay, error_text to label,
        // progress_views_group to group, recognition_image to cropImage, recognize_btn to button,
        // title_bar to titleBar. View.findViewById searches the root and all of its descendants.
        return new CropScreenBinding(
                (ConstraintLayout) rootView,
                rootView.findViewById(R.id.blocking_area_view),
                rootView.findViewById(R.id.error_text),
                rootView.findViewById(R.id.progress_views_group),
                rootView.findViewById(R.id.recognition_image),
                rootView.findViewById(R.id.recognize_btn),
                rootView.findViewById(R.id.title_bar));
    }
}
