package app.navigation

import androidx.annotation.StringRes
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R

/**
 * The errors ErrorMessageDialog shows; a titleRes of 0 shows no title.
 */
enum class ErrorType(@StringRes val titleRes: Int, @StringRes val messageRes: Int) {
    NO_INTERNET_CONNECTION(R.string.error_no_internet_title, R.string.error_no_internet_text),
    COMMON(0, R.string.error_common_text),
}
