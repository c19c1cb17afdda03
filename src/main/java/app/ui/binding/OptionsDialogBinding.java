package app.ui.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Typed view references for a dialog rooted at a MotionLayout. It holds two buttons, a switch, a
 * guideline, and two option and radio pairs.
 */
public final class OptionsDialogBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final SwitchCompat toggle;

  /**
   * Kept like the rest even though a Guideline only positions constraints and draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final CheckedTextView firstOption;

  @NonNull
  public final MaterialRadioButton firstRadio;

  @NonNull
  public final CheckedTextView secondOption;

  @NonNull
  public final MaterialRadioButton secondRadio;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintText;

  /**
   * Thirteen views in a fixed order. Many share a type: two buttons, two CheckedTextViews, two
   * radios and four TextViews. Swapping any pair still compiles but binds the wrong view.
   */
  public OptionsDialogBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull SwitchCompat toggle, @NonNull Guideline guideline, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull CheckedTextView firstOption,
      @NonNull MaterialRadioButton firstRadio, @NonNull CheckedTextView secondOption,
      @NonNull MaterialRadioButton secondRadio, @NonNull TextView footerText,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.toggle = toggle;
    this.guideline = guideline;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.firstOption = firstOption;
    this.firstRadio = firstRadio;
    this.secondOption = secondOption;
    this.secondRadio = secondRadio;
    this.footerText = footerText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
