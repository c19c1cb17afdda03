package app.chat

import app.chat.state.ChatListItem
import app.chat.state.ChatState
import app.chat.state.InputAction
import app.chat.state.MessageSender
import app.chat.state.RemindersCountState
import app.model.ChatHistory
import app.model.MessageReminder
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

/**
 * Passes on every history except ones equal to ChatHistory.EMPTY, so collectors never see the
 * empty placeholder.
 */
class FilteredFlow(
    private val upstream: Flow<ChatHistory>,
) : Flow<ChatHistory> {
    override suspend fun collect(collector: FlowCollector<ChatHistory>) {
        upstream.collect(FilteredCollector(collector))
    }

    class FilteredCollector(
        private val downstream: FlowCollector<ChatHistory>,
    ) : FlowCollector<ChatHistory> {
        override suspend fun emit(value: ChatHistory) {
            if (value != ChatHistory.EMPTY) {
                downstream.emit(value)
            }
        }
    }
}

class ReminderMessageFlow(
    private val upstream: Flow<Map<Int, MessageReminder>>,
) : Flow<RemindersCountState> {
    override suspend fun collect(collector: FlowCollector<RemindersCountState>) {
        upstream.collect(ReminderMessageCollector(collector))
    }

    class ReminderMessageCollector(
        private val downstream: FlowCollector<RemindersCountState>,
    ) : FlowCollector<Map<Int, MessageReminder>> {
        override suspend fun emit(value: Map<Int, MessageReminder>) {
            // All reminders are compared against one instant. A reminder due exactly now counts as
            // not in the future.
            val now = Calendar.getInstance()
            val futureReminders = value.values.count { it.remindTime > now.timeInMillis }

            // Future reminders take priority. The missed text appears only when none are in the
            // future, so value.size then counts only past ones. For example, 2 future and 3 past
            // gives the "2 set" text, while 0 future and 3 past gives "3 missed".
            val infoText = when {
                futureReminders > 0 -> UiText.TextPluralResWithValue(
                    resId = R.plurals.set_reminders_for_sent_format,
                    value = futureReminders
                )
                value.isNotEmpty() -> UiText.TextPluralResWithValue(
                    resId = R.plurals.missed_expired_reminders,
                    value = value.size
                )
                else -> UiText.Empty
            }

            // Also emits for an empty map, so earlier text is replaced by UiText.Empty.
            downstream.emit(RemindersCountState(infoText))
        }
    }
}

class ChatStateCombiner {
    operator fun invoke(
        messages: List<ChatListItem>,
        isLoading: Boolean,
        messageId: Int?,
        inputText: String,
    ): ChatState {
        // -1 when the message is not in the list
        val reminderMessageToViewPosition = if (messageId == null || messages.isEmpty()) {
            // Callers must handle both null here and -1 from the search.
            null
        } else {
            messages.indexOfFirst { it is ChatListItem.Message && it.id == messageId }
        }

        // Only truly empty input shows the scanner. Whitespace-only input shows clear, but sending
        // stays disabled because it is blank.
        val inputAction = if (inputText.isEmpty()) {
            InputAction.TEXT_SCANNER
        } else {
            InputAction.CLEAR_TEXT
        }

        val isSendBtnEnabled = !isLoading && inputText.isNotBlank()

        // While loading, the button stays usable only if there is text to clear.
        val isInputActionBtnEnabled = !isLoading || inputText.isNotBlank()

        val isRefreshChatBtnEnabled = !isLoading && messages.any {
            it is ChatListItem.Message && it.type == MessageSender.USER_MESSAGE
        }

        return ChatState(
            messages = messages,
            reminderMessageToViewPosition = reminderMessageToViewPosition,
            inputAction = inputAction,
            isSendBtnEnabled = isSendBtnEnabled,
            isInputActionBtnEnabled = isInputActionBtnEnabled,
            isRefreshChatBtnEnabled = isRefreshChatBtnEnabled,
        )
    }
}
