package chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model

/** Where the paywall was opened from. */
enum class SubscriptionSource {
    ONBOARDING,
    MAIN,
    MAIN_BANNER,
    HISTORY_BANNER,
    SETTINGS,
    CHAT_MESSAGES_LIMIT,
}
