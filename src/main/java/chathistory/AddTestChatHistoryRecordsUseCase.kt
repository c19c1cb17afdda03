package chathistory

import app.chat.interactor.ChatHistoryInteractor
import app.chat.repository.ChatRepository
import app.model.ChatMessage
import app.model.ItemType

class AddTestChatHistoryRecordsUseCase(
    private val chatRepository: ChatRepository,
    private val chatHistoryInteractor: ChatHistoryInteractor
) {

    /**
     * Each iteration creates a new chat history holding one user message and one AI answer. A
     * count of zero or below adds nothing.
     */
    suspend operator fun invoke(count: Int) {
        repeat(count) {
            val item = chatHistoryInteractor.createChatHistory()
            chatRepository.addUserMessage("Test", item.chatHistoryId)
            chatRepository.insertMessage(
                ChatMessage(
                    text = "Test answer from AI",
                    itemType = ItemType.AI_ANSWER,
                    upvoted = null,
                    chatHistoryId = item.chatHistoryId,
                    questionType = 25
                )
            )
        }
    }
}
