/*
 * Holds direct references to a row made of a LinearLayout root, a text view and an image view.
 * Nothing is looked up or inflated here: the constructor stores what it is given, and getRoot
 * returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ImageTextRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final AppCompatImageView image;

  public ImageTextRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView text, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.text = text;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
