/*
 * Immutable display model for a banner offering weekly and yearly plans, with trial availability
 * and selection flags.
 */
package app.banner.model

import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

data class SelectiveBannerUi(
    val hasWeeklyTrial: Boolean,
    val hasYearlyTrial: Boolean,
    val isTrialSelected: Boolean,
    val isWeeklySubsSelected: Boolean,
    val yearlySelection: SelectionUi,
    val weeklySelection: SelectionUi,
    val saveMoneyLabel: UiText,
    val trialDaysLabel: UiText
) {
    /**
     * Name and formatted price text shown for one plan.
     */
    data class SelectionUi(
        val name: UiText.TextRes,
        val price: UiText.TextResFormattedSerializable,
    )
}
