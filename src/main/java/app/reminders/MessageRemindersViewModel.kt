package app.reminders

import androidx.lifecycle.viewModelScope
import app.activity.DeviceTimeProvider
import app.reminder.ReminderMapper
import app.reminder.model.ReminderItem
import app.reminder.model.ReminderListState
import app.model.ChatMessage
import app.model.PromptChatMessage
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repository.ChatRepository
import repository.PromptChatRepository
import repository.RemindersRepository
import ui.base.BaseViewModel

internal class MessageRemindersViewModel(
    private val promptChatRepository: PromptChatRepository,
    private val chatRepository: ChatRepository,
    private val remindersRepository: RemindersRepository,
    private val deviceTimeProvider: DeviceTimeProvider,
) : BaseViewModel() {

    /**
     * Rebuilt whenever any of the four sources emits, the clock included. It stays Idle until each
     * source has emitted once, and collection starts when the view model is created.
     */
    val state: StateFlow<ReminderListState> = combine(
        promptChatRepository.promptChatMessages,
        chatRepository.chatMessages,
        remindersRepository.reminders,
        deviceTimeProvider.observeCurrentTime(),
    ) { promptMessages, chatMessages, reminders, now ->
        val promptById = lazy(LazyThreadSafetyMode.NONE) {
            promptMessages.associateBy(PromptChatMessage::messageId)
        }
        val messageById = lazy(LazyThreadSafetyMode.NONE) {
            chatMessages.associateBy(ChatMessage::messageId)
        }
        val messagesByChat = lazy(LazyThreadSafetyMode.NONE) {
            chatMessages.groupBy(ChatMessage::chatHistoryId)
        }
        // The lookup maps are built at most once per emission, and only if some reminder needs
        // them.
        reminders.mapNotNull { reminder ->
            if (reminder.promptCategoryId != null) {
                val promptMessage = promptById.value[reminder.messageId]
                // A reminder whose prompt message is gone yields no entry.
                if (promptMessage != null) {
                    val category =
                        promptChatRepository.getPromptCategory(reminder.promptCategoryId)
                    // Falls back to the description when the name is null or empty, then to an
                    // empty title.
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
                messageById.value[reminder.messageId]?.let { message ->
                    messagesByChat.value[message.chatHistoryId]?.let { chat ->
                        // The title is the closest bot message sent before this one.
                        val botMessage = chat
                            .sortedBy(ChatMessage::messageId)
                            .run {
                                // Example: sorted ids 1 bot, 2 user, 3 bot, 4 user. A reminder on
                                // 4 takes its title from 3. On the first message, or with no
                                // earlier bot message, the reminder is dropped.
                                val index = indexOf(message)
                                if (index >= 1) {
                                    subList(0, index).lastOrNull { it.type.isBot() }
                                } else null
                            }
                        botMessage?.let {
                            ReminderMapper.buildEntry(
                                reminder = reminder,
                                chatHistoryId = message.chatHistoryId,
                                icon = null,
                                socialType = null,
                                title = botMessage.text,
                                message = message.text,
                                now = now,
                            )
                        }
                    }
                }
            }
        }.sortedBy(ReminderItem::timeStamp)
    }
        .map<List<ReminderItem>, ReminderListState> { items ->
            ReminderListState.Items(items)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ReminderListState.Idle,
        )

    fun onDeletedHistory(item: ReminderItem) {
        viewModelScope.launch {
            // The list refreshes only when remindersRepository.reminders emits again.
            remindersRepository.deleteReminder(item.id)
        }
    }
}
