/*
 * Holds typed references to the views of the item_subs_page layout, whose root is a MotionLayout.
 * inflate builds the view tree and hands its root to bind. bind looks up each child by id and
 * passes the views to the constructor in a fixed order. Every field is final and set once, so a
 * binding always refers to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

/**
 * Typed view references for a subscription page rooted at a MotionLayout. It holds two buttons,
 * a switch, a guidelineStatusBar, and two option and radio pairs.
 */
public final class ItemSubsPageBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final MaterialButton closeBtn;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final SwitchCompat freeTrialSwitch;

  /**
   * Kept like the rest even though a Guideline only positions constraints and draws nothing.
   */
  @NonNull
  public final Guideline guidelineStatusBar;

  @NonNull
  public final TextView privacyPolicyBtn;

  @NonNull
  public final TextView saveMoneyLabel;

  @NonNull
  public final CheckedTextView subsWeeklyBtn;

  @NonNull
  public final MaterialRadioButton subsWeeklyBtnIndicator;

  @NonNull
  public final CheckedTextView subsYearlyBtn;

  @NonNull
  public final MaterialRadioButton subsYearlyBtnIndicator;

  @NonNull
  public final TextView termsOfUseBtn;

  @NonNull
  public final TextView trialDaysLabel;

  /**
   * Thirteen views in a fixed order. Many share a type: two buttons, two CheckedTextViews, two
   * radios and four TextViews. Swapping any pair still compiles but binds the wrong view.
   */
  public ItemSubsPageBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialButton closeBtn, @NonNull MaterialButton continueBtn,
      @NonNull SwitchCompat freeTrialSwitch, @NonNull Guideline guidelineStatusBar, @NonNull TextView privacyPolicyBtn,
      @NonNull TextView saveMoneyLabel, @NonNull CheckedTextView subsWeeklyBtn,
      @NonNull MaterialRadioButton subsWeeklyBtnIndicator, @NonNull CheckedTextView subsYearlyBtn,
      @NonNull MaterialRadioButton subsYearlyBtnIndicator, @NonNull TextView termsOfUseBtn,
      @NonNull TextView trialDaysLabel) {
    // Assignments follow the parameter order exactly, so each field receives the view passed in
    // the matching position.
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.continueBtn = continueBtn;
    this.freeTrialSwitch = freeTrialSwitch;
    this.guidelineStatusBar = guidelineStatusBar;
    this.privacyPolicyBtn = privacyPolicyBtn;
    this.saveMoneyLabel = saveMoneyLabel;
    this.subsWeeklyBtn = subsWeeklyBtn;
    this.subsWeeklyBtnIndicator = subsWeeklyBtnIndicator;
    this.subsYearlyBtn = subsYearlyBtn;
    this.subsYearlyBtnIndicator = subsYearlyBtnIndicator;
    this.termsOfUseBtn = termsOfUseBtn;
    this.trialDaysLabel = trialDaysLabel;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubsPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root instead of
    // the parent, which bind needs. It is added by hand afterwards, only when asked, so passing
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_subs_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so an inflated binding and one bound to an existing view are built
    // the same way.
    return bind(root);
  }

  @NonNull
  public static ItemSubsPageBinding bind(@NonNull View rootView) {
    // The cast requires the layout's top-level view to be a MotionLayout; any other root throws
    // ClassCastException. Each findViewById searches the whole subtree under the root. The twelve
    // results are passed in the constructor's parameter order, which is alphabetical by id here;
    // keep that pairing when adding a view.
    return new ItemSubsPageBinding((MotionLayout) rootView,
        rootView.findViewById(R.id.closeBtn), rootView.findViewById(R.id.continueBtn),
        rootView.findViewById(R.id.freeTrialSwitch), rootView.findViewById(R.id.guidelineStatusBar),
        rootView.findViewById(R.id.privacyPolicyBtn), rootView.findViewById(R.id.saveMoneyLabel),
        rootView.findViewById(R.id.subsWeeklyBtn), rootView.findViewById(R.id.subsWeeklyBtnIndicator),
        rootView.findViewById(R.id.subsYearlyBtn), rootView.findViewById(R.id.subsYearlyBtnIndicator),
        rootView.findViewById(R.id.termsOfUseBtn), rootView.findViewById(R.id.trialDaysLabel));
  }
}
