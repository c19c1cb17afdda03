/*
 * Binding whose root is itself a TextView, so there are no child views to look up; inflate builds
 * the view from item_favorites_section_title and wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public TextOnlyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /** Inflates the favourites section title. */
  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The cast succeeds only when inflate returns the TextView itself, as it does with
    // attachToParent false; with true and a non-null parent, LayoutInflater returns the parent
    // instead.
    return new TextOnlyBinding(
        (TextView) inflater.inflate(R.layout.item_favorites_section_title, parent, attachToParent));
  }
}
