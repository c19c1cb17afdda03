/*
 * Gathers the views of a main layout into final fields: a bottom navigation view, the nested input
 * bar, favorites and settings buttons, a floating banner, a background image, and a title with its
 * background view. bind casts the root to ConstraintLayout, fetches each child with
 * ViewBindings.findChildViewById, and binds the bottomPanel child again through
 * InputBarBinding.bind. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.subs.FloatingSubscriptionBanner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

public final class MainScreenBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView mainBg;

    /**
     * A nested binding rather than a single view: its own fields give access to the input bar's
     * buttons and text input.
     */
    @NonNull
    public final InputBarBinding bottomPanel;

    @NonNull
    public final MaterialButton favoritesBtn;

    @NonNull
    public final FloatingSubscriptionBanner floatingSubsBanner;

    @NonNull
    public final BottomNavigationView bottomNavigationView;

    @NonNull
    public final MaterialButton settingsBtn;

    /**
     * Typed as a plain View, so any view class in the layout can fill it.
     */
    @NonNull
    public final View titleBg;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bottom navigation comes right after the root. favoritesBtn and settingsBtn are not adjacent, so
     * mixing them up still compiles.
     */
    public MainScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNavigationView,
            @NonNull InputBarBinding bottomPanel,
            @NonNull MaterialButton favoritesBtn,
            @NonNull FloatingSubscriptionBanner floatingSubsBanner,
            @NonNull AppCompatImageView mainBg,
            @NonNull MaterialButton settingsBtn,
            @NonNull TextView title,
            @NonNull View titleBg
    ) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.bottomPanel = bottomPanel;
        this.favoritesBtn = favoritesBtn;
        this.floatingSubsBanner = floatingSubsBanner;
        this.mainBg = mainBg;
        this.settingsBtn = settingsBtn;
        this.title = title;
        this.titleBg = titleBg;
    }

    /**
     * Declared to return View, so callers get a View even though the field is a ConstraintLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Looks up the views of fragment_main; the input bar is the included layout_main_input_bar. */
    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // Arguments follow the constructor's order, not the field order. The InputBarBinding.bind
        // call runs while the arguments are evaluated, so a bottomPanel missing one of its own six
        // children throws before this constructor is reached.
        return new MainScreenBinding(
                (ConstraintLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.bottomNavigationView),
                InputBarBinding.bind(ViewBindings.findChildViewById(rootView, R.id.bottomPanel)),
                ViewBindings.findChildViewById(rootView, R.id.favoritesBtn),
                ViewBindings.findChildViewById(rootView, R.id.floatingSubsBanner),
                ViewBindings.findChildViewById(rootView, R.id.mainBg),
                ViewBindings.findChildViewById(rootView, R.id.settingsBtn),
                ViewBindings.findChildViewById(rootView, R.id.title),
                ViewBindings.findChildViewById(rootView, R.id.titleBg));
    }
}
