/*
 * Models the rows of a settings list as a sealed hierarchy, so a when over SettingsItem can be
 * exhaustive. Every row exposes its label as a UiText. The reminders row also carries a count and
 * an expired flag. All other rows are singleton objects extending BaseSettingsItem, which adds a
 * drawable resource id.
 */
package app.ui.events

import androidx.annotation.DrawableRes
import app.fragment.fromString
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

sealed class SettingsItem {

    abstract val text: UiText

    /**
     * This is the only row with per-instance state. Its text defaults to a string resource, so
     * callers usually pass only count and hasExpired.
     */
    data class Reminders(
        val count: Int,
        val hasExpired: Boolean,
        override val text: UiText = UiText.TextRes(R.string.settings_option_reminders)
    ) : SettingsItem()

    /**
     * Each object here is a single shared instance, so it can be matched directly in a when
     * without unpacking any fields.
     */
    data object UpdatePremium : BaseSettingsItem(
        iconRes = R.drawable.ic_update_premium,
        text = UiText.TextRes(R.string.settings_option_update_premium)
    )

    data object DeleteHistory : BaseSettingsItem(
        iconRes = R.drawable.ic_trash,
        text = UiText.TextRes(R.string.settings_option_delete_history)
    )


    data object ShareApp : BaseSettingsItem(
        iconRes = R.drawable.ic_share,
        text = UiText.TextRes(R.string.settings_option_share_app)
    )

    data object RateApp : BaseSettingsItem(
        iconRes = R.drawable.ic_rate_app,
        text = UiText.TextRes(R.string.settings_option_rate_app)
    )

    data object TermsOfUse : BaseSettingsItem(
        iconRes = R.drawable.ic_terms_of_use,
        text = UiText.TextRes(R.string.settings_option_terms_of_use)

    )

    data object PrivacyPolicy : BaseSettingsItem(
        iconRes = R.drawable.ic_privacy_policy,
        text = UiText.TextRes(R.string.settings_option_privacy_policy)

    )

    data object ContactSupport : BaseSettingsItem(
        iconRes = R.drawable.ic_contact_support,
        text = UiText.TextRes(R.string.settings_option_contact_support)

    )

    // Debug-only entries carry no icon
    data object SetTestFakePremium : BaseSettingsItem(
        iconRes = 0,
        text = fromString("Set fake premium")
    )

    /**
     * Like the entry above, it uses 0 as iconRes and literal text from fromString instead of a
     * string resource.
     */
    data object AddTestHistoryRecords : BaseSettingsItem(
        iconRes = 0,
        text = fromString("Add 10 history records")
    )

    /**
     * Because this class is sealed and nested, only the objects declared in SettingsItem can
     * extend it. Code that reads iconRes will see 0 for the two debug entries.
     */
    sealed class BaseSettingsItem(
        @DrawableRes val iconRes: Int,
        override val text: UiText,
    ) : SettingsItem()
}
