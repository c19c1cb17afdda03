/*
 * Deletes stored history for the current prompt category and history id, then clears the chat
 * strategy.
 */
package app.chat

internal class RefreshChatSubmitAction(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        viewModel.chatHistoryInteractor.clearChatHistory(
            category = viewModel.chatArgs.promptCategoryId,
            historyId = viewModel.chatHistory.value.chatHistoryId,
        )
        // Reached only if the history clear did not throw.
        viewModel.chatStrategy.clearChat()
    }
}
