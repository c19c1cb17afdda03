package subscription2;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R;

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText;

import app.fragment.UiTextExtKt;

import kotlin.text.StringsKt;

import app.banner.model.SelectiveBannerUi;

public final class SubscriptionPlansFactory {
    /**
     * The trial-days label and the with-trial weekly format appear only when isWeeklyTrial is set;
     * both are filled with trialDays. savePercent fills the save-percent label, and zero or
     * less gives UiText.Empty. For example, savePercent 30 passes 30 to subs_save_label_percent.
     */
    public static final SelectiveBannerUi createSubscriptionPlans(String weeklyPrice, int trialDays, String yearlyPrice, boolean isWeeklyTrial, boolean isYearlyTrial, boolean isTrialSelected, int savePercent) {
        // isTrialSelected is passed as both the third and the fourth constructor argument.
        SelectiveBannerUi selectiveBannerUi = new SelectiveBannerUi(isWeeklyTrial, isYearlyTrial, isTrialSelected, isTrialSelected,
                new SelectiveBannerUi.SelectionUi(new UiText.TextRes(R.string.subs_yearly_price_title),
                        UiTextExtKt.withArgs(R.string.subs_yearly_price_format, StringsKt.replace(yearlyPrice, "\u00a0", "", false))),
                (isWeeklyTrial ?
                         new SelectiveBannerUi.SelectionUi(
                                new UiText.TextRes(R.string.subs_weekly_price_title),
                                UiTextExtKt.withArgs(R.string.subs_weekly_price_with_trial_format, StringsKt.replace(weeklyPrice, "\u00a0", "", false), Integer.valueOf(trialDays))
                        )
                        : new SelectiveBannerUi.SelectionUi(
                                new UiText.TextRes(R.string.subs_weekly_price_title),
                                UiTextExtKt.withArgs(R.string.subs_weekly_price_format, StringsKt.replace(weeklyPrice, "\u00a0", "", false))
                        )
                ),
                ((savePercent <= 0) ?
                        UiText.Empty.INSTANCE :
                        UiTextExtKt.withArgs(R.string.subs_save_label_percent, Integer.valueOf(savePercent))),
                (isWeeklyTrial ? UiTextExtKt.withArgs(R.string.subs_trial_days_label, Integer.valueOf(trialDays))
                        : UiText.Empty.INSTANCE
                )
        );
        return selectiveBannerUi;
    }
}
