/*
 * A snapshot of chat screen state; by default it has no messages, uses the text scanner, and
 * enables only the input action.
 */
package app.chat.state

data class ChatStateUi(
    val chatMessages: List<ChatListItem> = emptyList(),
    val reminderMessageToViewPosition: Int? = null,
    val inputAction: InputAction = InputAction.TEXT_SCANNER,
    val isSendBtnEnabled: Boolean = false,
    val isInputActionBtnEnabled: Boolean = true,
    val isRefreshChatBtnEnabled: Boolean = false
)
