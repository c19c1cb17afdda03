package app.chat

internal class RegenerateOptionClickedAction(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        // The limit is checked before deleting, so a blocked user keeps their history.
        if (!viewModel.chatLimitsInteractor.canUserSendNewMessage()) {
            viewModel.navigateToSubscription()
            return
        }

        viewModel.chatStrategy.deleteChatHistory()

        val messageInput = viewModel.userMessageInput.value
        viewModel.sendMessage(messageInput)
    }
}
