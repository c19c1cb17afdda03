/*
 * Holds direct references to a row's views: a LinearLayout root with a divider, a label and a
 * Material button. The constructor only stores the four views, and getRoot returns the
 * LinearLayout. No lookup or inflation happens here, so callers must pass views already taken from
 * the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final MaterialButton button;

  public ButtonRowBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull TextView label, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.divider = divider;
    this.label = label;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
