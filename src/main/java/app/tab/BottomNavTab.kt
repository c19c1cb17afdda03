package app.tab

import androidx.annotation.IdRes
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText

/**
 * The main screen's bottom-navigation tabs (also called MainTab). Each item id is both the menu
 * item's id and the tab's destination id in the main screen's child nav graph.
 */
enum class BottomNavTab(@IdRes val itemId: Int, val title: UiText) {
    Chats(R.id.promptsTabFragment, UiText.TextRes(R.string.main_tab_chats)),
    History(R.id.historyTabFragment, UiText.TextRes(R.string.main_tab_history)),
}
