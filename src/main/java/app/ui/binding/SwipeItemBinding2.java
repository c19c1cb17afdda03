package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.view.swipe.SwipeRevealLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds typed references to every view of one swipeable item layout, so callers skip repeated
 * lookups. Each field is final and set only in the constructor.
 */
public final class SwipeItemBinding2 implements ViewBinding {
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

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public SwipeItemBinding2(@NonNull FrameLayout rootView,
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
}
