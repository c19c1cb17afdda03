package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model

/**
 * Where a paywall was opened from. The order matters: the paywall finishes by ordinal (0 onboarding,
 * 4 the message limit).
 */
enum class SubscriptionSource {
    ONBOARDING,
    MAIN_BANNER,
    HISTORY_BANNER,
    SETTINGS,
    CHAT_MESSAGES_LIMIT,
}
