package app.chat

internal class RefreshChatSubmitAction(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        // Stored history is cleared first, using the current history id, then the strategy's chat.
        viewModel.chatHistoryInteractor.clearChatHistory(
            chatId = viewModel.chatArgs.chatId,
            chatHistoryId = viewModel.chatHistory.value.chatHistoryId,
        )
        viewModel.chatStrategy.clearChat()
    }
}
