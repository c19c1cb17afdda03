/*
 * inflate builds one reminder row, looks up its ten children by id with findViewById, then hands
 * them and the FrameLayout root to the public constructor. Unlike a plain LayoutInflater call,
 * inflate always returns a binding over the new row, adding it to parent itself when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.swipe.SwipeRevealLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds typed references to every view of one swipeable item layout, so callers skip repeated
 * lookups. Each field is final and set only in the constructor.
 */
public final class ItemMessageReminderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView leadingIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView trailingIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatImageView actionIcon;

  /**
   * A SwipeRevealLayout inside the root, found by R.id.swipe_layout.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Public, so callers may also pass views directly; four TextViews and four AppCompatImageViews
   * share types, so swapped arguments still compile.
   */
  public ItemMessageReminderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView leadingIcon, @NonNull TextView titleText,
      @NonNull AppCompatImageView trailingIcon, @NonNull TextView subtitleText,
      @NonNull MaterialCardView card, @NonNull AppCompatImageView actionIcon,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull AppCompatImageView deleteIcon,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.titleText = titleText;
    this.trailingIcon = trailingIcon;
    this.subtitleText = subtitleText;
    this.card = card;
    this.actionIcon = actionIcon;
    this.swipeLayout = swipeLayout;
    this.deleteIcon = deleteIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  /**
   * Returns the outer FrameLayout, not swipeLayout, so whoever attaches the root attaches the
   * whole item.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates item_message_reminder. */
  @NonNull
  public static ItemMessageReminderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the call
    // returns the row itself, which the lookups below search.
    View root = inflater.inflate(R.layout.item_message_reminder, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // findViewById returns null for an id missing from the row, and that null is stored as is in a
    // field marked NonNull; the root cast throws ClassCastException unless the layout's root is a
    // FrameLayout.
    return new ItemMessageReminderBinding((FrameLayout) root,
        root.findViewById(R.id.leading_icon), root.findViewById(R.id.title_text),
        root.findViewById(R.id.trailing_icon), root.findViewById(R.id.subtitle_text),
        root.findViewById(R.id.card), root.findViewById(R.id.action_icon),
        root.findViewById(R.id.swipe_layout), root.findViewById(R.id.delete_icon),
        root.findViewById(R.id.primary_text), root.findViewById(R.id.secondary_text));
  }
}
