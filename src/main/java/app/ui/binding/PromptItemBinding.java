/*
 * Inflates and binds a prompt list item: a ConstraintLayout root holding a favourites checkbox, a
 * card, and title, description and icon text views. inflate inflates item_prompt without attaching
 * it and looks up each required child in a fixed order. It then either returns a binding that
 * holds all five children or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class PromptItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox favoritesCheckBox;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final TextView titleText;

  public PromptItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox favoritesCheckBox,
      @NonNull MaterialCardView card, @NonNull TextView descriptionText,
      @NonNull TextView iconText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.favoritesCheckBox = favoritesCheckBox;
    this.card = card;
    this.descriptionText = descriptionText;
    this.iconText = iconText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so the new view itself is returned rather than parent; parent, which
    // may be null, only supplies layout params.
    View rootView = inflater.inflate(R.layout.item_prompt, parent, false);
    // id always holds the id currently being looked up, so after a break it names exactly the view
    // that was missing.
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error path below;
    // reaching the return means all five children were found.
    missingId: {
      id = R.id.favoritesBtn;
      MaterialCheckBox favoritesCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (favoritesCheckBox == null) {
        break missingId;
      }

      id = R.id.promptCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.promptDesc;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.promptIcon;
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.promptTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires item_prompt's top-level element to be a ConstraintLayout.
      return new PromptItemBinding((ConstraintLayout) rootView, favoritesCheckBox, card,
          descriptionText, iconText, titleText);
    }
    // Example: if promptDesc is absent, the checkbox and card lookups pass, id equals
    // R.id.promptDesc at the break, the message names that resource, and promptIcon and
    // promptTitle are never checked.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
