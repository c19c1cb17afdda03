package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.subs.FloatingSubscriptionBanner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

/**
 * Main screen views. The input bar is a nested binding of the same type the chat screen uses.
 */
public final class MainScreenBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final InputBarBinding inputBar;

    @NonNull
    public final MaterialButton button1;

    @NonNull
    public final FloatingSubscriptionBanner banner;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final MaterialButton button2;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView label;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bottom navigation comes right after the root. button1 and button2 are not adjacent, so
     * mixing them up still compiles.
     */
    public MainScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNav,
            @NonNull InputBarBinding inputBar,
            @NonNull MaterialButton button1,
            @NonNull FloatingSubscriptionBanner banner,
            @NonNull AppCompatImageView icon,
            @NonNull MaterialButton button2,
            @NonNull TextView label,
            @NonNull View divider
    ) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.inputBar = inputBar;
        this.button1 = button1;
        this.banner = banner;
        this.icon = icon;
        this.button2 = button2;
        this.label = label;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
