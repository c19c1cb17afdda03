package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The layout is a single TextView, so the root is the only view held.
 */
public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public TextOnlyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
