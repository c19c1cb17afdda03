/*
 * The when has no else, so a new SubscriptionSource value fails to compile until it is mapped.
 */
package mapper

import banner.BannerAnalytics.BannerPlacement
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource

/** The analytics placement of a paywall opened from this source. */
fun SubscriptionSource.source(): BannerPlacement = when (this) {
    SubscriptionSource.ONBOARDING -> BannerPlacement.ONBOARDING
    // MAIN_BANNER and SETTINGS map to different tap placements.
    SubscriptionSource.MAIN_BANNER -> BannerPlacement.TAP_BANNER
    SubscriptionSource.HISTORY_BANNER -> BannerPlacement.HISTORY
    SubscriptionSource.SETTINGS -> BannerPlacement.TAP_BANNER_ALT
    SubscriptionSource.CHAT_MESSAGES_LIMIT -> BannerPlacement.LIMITS_TOTAL
}
