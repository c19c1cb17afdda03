/*
 * Builds the reminders screen state by joining prompt messages, chat messages, saved reminders and
 * the current time into a sorted list of display items, and handles item clicks and deletions. Any
 * emission from the four sources rebuilds the whole list. A reminder is left out when its message
 * cannot be found, or when no earlier user question can be found for it. The state starts as Idle
 * and switches to Items after the first combined emission, which needs every source to have
 * emitted at least once.
 */
package app.reminders

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.activity.DeviceTimeProvider
import app.reminder.ReminderMapper
import app.reminder.model.ReminderItemUi
import app.reminder.model.ReminderListState
import app.model.ChatMessage
import app.model.PromptChatMessage
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.repository.ChatRepository
import app.repository.PromptChatRepository
import app.repository.RemindersRepository
import ui.base.BaseViewModel
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatFragment

class MessageRemindersViewModel(
    private val promptChatRepository: PromptChatRepository,
    private val chatRepository: ChatRepository,
    private val remindersRepository: RemindersRepository,
    private val deviceTimeProvider: DeviceTimeProvider,
) : BaseViewModel() {

    /**
     * Shared eagerly in viewModelScope, so the combination runs from construction until the view
     * model is cleared, even with no collector.
     */
    val state: StateFlow<ReminderListState> = combine(
        promptChatRepository.getAllMessagesFlow(),
        chatRepository.observeAllMessages(),
        remindersRepository.getAllReminders(),
        deviceTimeProvider.observeCurrentTime(),
    ) { promptMessages, chatMessages, reminders, now ->
        val promptById = lazy(LazyThreadSafetyMode.NONE) {
            // Lookup tables are lazy so that a list holding only one kind of reminder never builds
            // the map it does not use; NONE is enough because each map is read only inside this
            // one lambda run.
            promptMessages.associateBy(PromptChatMessage::messageId)
        }
        val messageById = lazy(LazyThreadSafetyMode.NONE) {
            chatMessages.associateBy(ChatMessage::messageId)
        }
        // Groups messages per chat so the title search scans only the reminded message's own chat.
        val messagesByChat = lazy(LazyThreadSafetyMode.NONE) {
            chatMessages.groupBy(ChatMessage::chatHistoryId)
        }
        reminders.mapNotNull { reminder ->
            if (reminder.promptCategoryId != null) {
                // Prompt reminders look up their message among prompt messages; if it is gone,
                // mapNotNull drops the reminder.
                val promptMessage = promptById.value[reminder.messageId]
                if (promptMessage != null) {
                    val category =
                        promptChatRepository.getPromptCategory(reminder.promptCategoryId)
                    // Falls back to the description when the name is null or empty, and to an
                    // empty string when both are missing.
                    val categoryName =
                        category.name?.takeIf(String::isNotEmpty) ?: category.description.orEmpty()
                    ReminderMapper.buildEntry(
                        reminder = reminder,
                        chatHistoryId = promptMessage.chatHistoryId,
                        icon = category.icon,
                        socialType = category.socialType,
                        title = categoryName,
                        message = promptMessage.text,
                        now = now,
                    )
                } else null
            } else {
                // Plain chat reminders need both the message and its chat; a miss at either step
                // yields null and the reminder is skipped.
                messageById.value[reminder.messageId]?.let { message ->
                    messagesByChat.value[message.chatHistoryId]?.let { chat ->
                        // The title is the closest user message sent before this one (the question
                        // the reminded answer replies to).
                        val userMessage = chat
                            .sortedBy(ChatMessage::messageId)
                            .run {
                                // Example: sorted ids 1 user, 2 bot, 3 user, 4 bot. A reminder on
                                // 4 takes its title from 3. On the first message, or with no
                                // earlier user message, the reminder is dropped.
                                val index = indexOf(message)
                                // indexOf returns -1 when the message is absent and 0 for the
                                // first message; both leave no earlier message to search.
                                if (index >= 1) {
                                    subList(0, index).lastOrNull { it.type.isUser() }
                                } else null
                            }
                        userMessage?.let {
                            ReminderMapper.buildEntry(
                                reminder = reminder,
                                chatHistoryId = message.chatHistoryId,
                                icon = null,
                                socialType = null,
                                title = userMessage.text,
                                message = message.text,
                                now = now,
                            )
                        }
                    }
                }
            }
        }.sortedBy(ReminderItemUi::timeStamp)
    }
        .map<List<ReminderItemUi>, ReminderListState> { items ->
            ReminderListState.Items(items)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ReminderListState.Idle,
        )

    /**
     * Opens the reminder's chat at its message.
     */
    fun onItemClicked(item: ReminderItemUi) {
        // The bundle carries the chat id, prompt category and message id under
        // ChatFragment.CHAT_ARGS, with input text left null.
        navigate(
            R.id.action_messageRemindersFragment_to_chatFragment,
            bundleOf(
                ChatFragment.CHAT_ARGS to ChatArgs(
                    chatHistoryId = item.chatHistoryId,
                    promptCategoryId = item.promptCategoryId,
                    reminderMessageId = item.messageId,
                    inputText = null
                )
            )
        )
    }

    fun onDeletedReminder(item: ReminderItemUi) {
        // Deletion runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch {
            // The list refreshes only when remindersRepository.getAllReminders() emits again.
            remindersRepository.deleteReminderById(item.id)
        }
    }
}
