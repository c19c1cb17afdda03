package app.chat

internal class RegenerateOptionClickedAction(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        // The limit is checked first, so a blocked user's chat gets no regenerate message.
        if (!viewModel.chatLimitsInteractor.canUserSendNewMessage()) {
            viewModel.navigateToSubscription()
            return
        }

        viewModel.chatStrategy.addRegenerateMessage()

        val messageInput = viewModel.userMessageInput.value
        viewModel.sendMessage(messageInput)
    }
}
