/*
 * Inflates and binds a social prompts section: a ConstraintLayout root with background and icon
 * images, a RecyclerView of prompts and a title. inflate inflates item_prompt_social unattached
 * and checks the four children in a fixed order. It returns a binding only when all four are
 * present, and otherwise throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

public final class SocialPromptsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final RecyclerView promptsList;

  @NonNull
  public final TextView titleText;

  public SocialPromptsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundImage,
      @NonNull AppCompatImageView iconImage, @NonNull RecyclerView promptsList,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.iconImage = iconImage;
    this.promptsList = promptsList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialPromptsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // With attachToRoot false, the inflated view is returned rather than parent, and parent serves
    // only to build layout params.
    View rootView = inflater.inflate(R.layout.item_prompt_social, parent, false);
    // Tracks the id of the lookup in progress so that the error path reports the one that failed.
    int id;
    // Any null lookup jumps past the return to the throw below; the checks run in the order bg,
    // icon, socialPromptsList, title.
    missingId: {
      id = R.id.bg;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.socialPromptsList;
      RecyclerView promptsList = ViewBindings.findChildViewById(rootView, id);
      if (promptsList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes item_prompt_social has a ConstraintLayout as its top-level element.
      return new SocialPromptsBinding((ConstraintLayout) rootView, backgroundImage,
          iconImage, promptsList, titleText);
    }
    // Example: if socialPromptsList is missing, id is R.id.socialPromptsList when the block exits,
    // so the message reports that name and title goes unchecked.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
