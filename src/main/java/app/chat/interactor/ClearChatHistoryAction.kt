/*
 * Clears one chat history, calling trimPromptChat when it has a prompt category and
 * trimChatHistory otherwise; the choice rests only on promptCategoryId being non-null.
 */
package app.chat.interactor

import app.model.ChatHistory

class ClearChatHistoryAction(
    private val chatHistory: ChatHistory,
    private val interactor: ChatHistoryInteractor
) {

    suspend operator fun invoke() {
        if (chatHistory.promptCategoryId != null) {
            interactor.trimPromptChat(
                promptCategoryId = chatHistory.promptCategoryId!!,
                chatHistoryId = chatHistory.chatHistoryId
            )
        } else {
            interactor.trimChatHistory(chatHistoryId = chatHistory.chatHistoryId)
        }
    }
}
