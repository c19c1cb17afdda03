/*
 * Seeds chat history with test data. Each of count rounds fetches a history with
 * getChatHistory(null), adds a user message "Test", then saves an empty response as the completed
 * answer. A count of zero or less does nothing.
 */
package chathistory

import app.chat.interactor.ChatHistoryInteractor
import app.repository.ChatRepository

class AddTestChatHistoryRecordsUseCase(
    private val chatRepository: ChatRepository,
    private val chatHistoryInteractor: ChatHistoryInteractor
) {

    suspend operator fun invoke(count: Int) {
        repeat(count) {
            val item = chatHistoryInteractor.getChatHistory(null)
            chatRepository.addUserMessage("Test", item.chatHistoryId)
            val answer = chatRepository.createEmptyResponseMessage(item.chatHistoryId)
            chatRepository.updateMessage(answer.copy(text = "Test answer from AI", isCompleted = true))
        }
    }
}
