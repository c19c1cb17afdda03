package app.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.ChatAnalyticEvents
import app.chat.interactor.ChatHistoryInteractor
import app.chat.interactor.ChatLimitsInteractor
import app.chat.interactor.RateUsInteractor
import app.chat.mapper.createMessageText
import app.chat.state.ChatListItem
import app.chat.state.ChatState
import app.chat.state.MessageSender
import app.chat.state.RemindersCountState
import app.network.NoInternetException
import app.fragment.SavedStateMutableFlow
import app.fragment.fromString
import app.model.ChatHistory
import app.model.ChatMessage
import app.model.MessageType
import app.model.PromptChatMessage
import app.model.PromptCategory
import app.navigation.NavigationCommand
import app.repository.BillingRepository
import app.repository.ChatRepository
import app.repository.PromptChatRepository
import app.repository.RemindersRepository
import app.social.getSocialInfo
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetMessageReminderBottomSheetDialogFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetReminderArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.sn.SnDynamicSubscriptionFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import connection.ConnectionListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import java.util.Calendar

class ChatViewModel(
    private val chatArgs: ChatArgs,
    savedState: SavedStateHandle,
    private val chatRepository: ChatRepository,
    private val promptChatRepository: PromptChatRepository,
    private val remindersRepository: RemindersRepository,
    private val networkStateManager: ConnectionListener,
    private val billingRepository: BillingRepository,
    private val chatHistoryInteractor: ChatHistoryInteractor,
    private val chatLimitsInteractor: ChatLimitsInteractor,
    private val rateUsInteractor: RateUsInteractor,
    private val trackerChatAnalyticEvents: ChatAnalyticEvents,
) : BaseViewModel() {
    /**
     * Stored in SavedStateHandle so the draft survives process recreation, starting from the
     * argument text or an empty string.
     */
    private val userMessageInput = SavedStateMutableFlow(savedState, "user_message_input", chatArgs.initialText ?: "")
    val userMessage = userMessageInput.asStateFlow()

    private val isSending = MutableStateFlow(false)
    private var sendJob: Job? = null

    private val selectedMessageId = MutableStateFlow(chatArgs.selectedMessageId)

    /**
     * A chat id from the arguments is used directly; otherwise the interactor supplies the
     * history. Until then the value is ChatHistory.EMPTY, which downstream flows filter out.
     */
    private val chatHistory = flow {
        emit(
            chatArgs.chatHistoryId?.let {
                ChatHistory(it, chatArgs.promptCategoryId)
            } ?: run {
                chatHistoryInteractor.getChatHistory(chatArgs.promptCategoryId)
            }
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ChatHistory.EMPTY)

    /**
     * flatMapLatest drops the observation of a previous history when a new one arrives.
     * associateBy keeps one reminder per message, the last one when several share a messageId.
     */
    private val remindersByMessage = chatHistory
        .filter { it != ChatHistory.EMPTY }
        .flatMapLatest { history ->
            remindersRepository.observeReminders(history.chatHistoryId)
        }.map { reminders ->
            reminders.associateBy { it.messageId }
        }.stateIn(viewModelScope, SharingStarted.Lazily, emptyMap())

    /**
     * Chosen once from the arguments and fixed for the ViewModel's lifetime.
     */
    private val chatStrategy = if (chatArgs.promptCategoryId != null) {
        ChatWithPromptStrategy(chatArgs.promptCategoryId)
    } else {
        ChatRegularStrategy()
    }

    /**
     * combine emits only after all four sources have emitted. Until then subscribers see the
     * default ChatState().
     */
    val chatMessages = combine(
        chatStrategy.getChatMessages(),
        isSending,
        selectedMessageId,
        userMessageInput
    ) { chatMessages, isSending, selectedMessageId, userMessage ->
        ChatState(
            chatMessages = chatMessages,
            selectedMessageId = selectedMessageId,
            userMessage = userMessage,
            isSending = isSending,
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, ChatState())

    /**
     * Counts messages that have a reminder, since the map holds one entry per message.
     */
    val reminderItems = remindersByMessage.map { reminders ->
        RemindersCountState(
            reminders.size
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, RemindersCountState())


    /**
     * Keeps the purchase flow collected for the ViewModel's lifetime; emitted values are
     * discarded.
     */
    init {
        viewModelScope.launch {
            billingRepository.purchasedFlow().collect { }
        }
    }

    /**
     * Uses whatever chatHistory holds at this moment, which is ChatHistory.EMPTY if the lookup
     * never completed.
     */
    override fun onCleared() {
        clearChatHistory()
    }

    fun onSendMessageClicked() {
        // Only one send runs at a time; taps while the previous job is still active are ignored.
        if (sendJob?.isActive == true) return
        // Offline taps are neither tracked nor sent, and the typed text is kept.
        if (!networkStateManager.isConnected().value) {
            sendCommand(NavigationCommand.ShowErrorMessage(NoInternetException()))
            return
        }
        trackerChatAnalyticEvents.sendMessageClicked()
        sendJob = viewModelScope.launch {
            // Over the limit, the input is left intact and the subscription screen opens instead.
            if (!chatLimitsInteractor.canUserSendNewMessage()) {
                navigateToSubscription()
                return@launch
            }
            val message = userMessageInput.value.trim()
            // Input is capped at 1000 characters after trimming; a 1200-character message sends
            // only its first 1000.
            val finalMessage = if (message.length > 1000) {
                message.substring(0, 1000)
            } else {
                message
            }
            // The box is cleared before the request. sendMessage puts the text back if the request
            // fails.
            userMessageInput.value = ""
            chatStrategy.updateLastUserMessage(finalMessage)
            sendMessage(finalMessage)
        }
    }

    fun setReminder(message: ChatListItem.Message) {
        trackerChatAnalyticEvents.setReminderClicked()
        val setReminderArgs = SetReminderArgs(
            messageId = message.id,
            promptId = chatArgs.promptCategoryId,
            chatId = chatHistory.value.chatHistoryId,
        )

        navigate(
            R.id.action_chatFragment_to_setMessageReminderBottomSheetDialogFragment,
            SetMessageReminderBottomSheetDialogFragment.createArgs(setReminderArgs)
        )
    }

    private suspend fun triggerDueReminder(message: ChatListItem.Message, calendar: Calendar) {
        val reminder = remindersByMessage.value[message.id] ?: return
        if (reminder.remindTime < calendar.timeInMillis) {
            remindersRepository.deleteReminder(reminder.reminderId)
        }
    }

    private suspend fun navigateToSubscription() {
        val messagesLimit = chatLimitsInteractor.getChatMessagesLimit()
        trackerChatAnalyticEvents.limitReached(messagesLimit)
        navigate(
            R.id.action_global_to_snDynamicSubscriptionFragment,
            SnDynamicSubscriptionFragment.ArgsBuilder.create(
                SubscriptionSource.CHAT_MESSAGES_LIMIT
            )
        )
    }

    private suspend fun sendMessage(message: String) {
        // The sending indicator mirrors canRegenerate(). It is always true in the regular chat,
        // and in a prompt chat it depends on existing prompt messages.
        isSending.value = chatStrategy.canRegenerate()
        delay(600)
        val sendResult = chatStrategy.sendLastUserMessage()

        sendResult
            .onSuccess {
                chatLimitsInteractor.onUserMessageSent()
                if (rateUsInteractor.shouldShowRateUs()) {
                    sendCommand(NavigationCommand.ShowRateUs)
                }
                isSending.value = false
            }
            .onFailure {
                chatStrategy.regenerateLastAnswer()
                // give the user the text back so the message can be sent again
                userMessageInput.value = message
                sendCommand(NavigationCommand.ShowErrorMessage(it))
                isSending.value = false
            }
    }

    private fun clearChatHistory() {
        chatHistoryInteractor.clearChatHistory(chatHistory.value)
    }

    private interface ChatStrategy {
        suspend fun sendLastUserMessage(): Result<Unit>
        suspend fun canRegenerate(): Boolean
        suspend fun regenerateLastAnswer()
        suspend fun clearChat()
        suspend fun updateLastUserMessage(message: String)
        suspend fun deleteChatHistory()
        fun getChatMessages(): Flow<List<ChatListItem>>
    }

    private inner class ChatRegularStrategy : ChatStrategy {
        private val messages = chatHistory
            .filter { it != ChatHistory.EMPTY }
            .flatMapLatest { chatRepository.observeMessages(it.chatHistoryId) }
            .map { list -> list.map { it.toListItem() } }

        override suspend fun sendLastUserMessage(): Result<Unit> {
            val lastUserMessage = chatRepository.addUserMessage(chatHistory.value.chatHistoryId)
            // A failed request removes the user message just added, so no unanswered message stays
            // in history. mapCatching turns an exception thrown by saveAnswer into a failed
            // Result.
            return chatRepository.requestAnswer(chatHistory.value.chatHistoryId)
                .onFailure { chatRepository.deleteMessage(lastUserMessage.messageId) }
                .mapCatching { answer -> chatRepository.saveAnswer(answer, lastUserMessage) }
        }

        override suspend fun canRegenerate() = true

        override suspend fun regenerateLastAnswer() {
            chatRepository.regenerate(chatHistory.value.chatHistoryId)
        }

        override suspend fun clearChat() {
        }

        override suspend fun updateLastUserMessage(message: String) {
            chatRepository.updateLastUserMessage(message, chatHistory.value.chatHistoryId)
        }

        override suspend fun deleteChatHistory() {
            chatRepository.deleteChat(chatHistory.value.chatHistoryId)
        }

        override fun getChatMessages() = messages
    }

    private inner class ChatWithPromptStrategy(private val promptId: Int) : ChatStrategy {
        private var prompt: PromptCategory? = null
        /**
         * Collected eagerly so that messages.value is current when canRegenerate reads it
         * synchronously.
         */
        private val messages = chatHistory
            .filter { it != ChatHistory.EMPTY }
            .flatMapLatest { promptChatRepository.observeMessages(promptId, it.chatHistoryId) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
        private val chatMessages = combine(
            messages,
            remindersByMessage
        ) { messages, reminders ->
            val userMessages = messages.filterNot { it.type == MessageType.PROMPT_MESSAGE }
            val header = if (userMessages.isEmpty()) {
                emptyList()
            } else {
                // If the prefetch in init has not finished, this suspends the combine until the
                // prompt arrives.
                listOf(loadPrompt().toPromptHeader())
            }
            userMessages.mapIndexed { index, item ->
                item.toChatListItem(
                    isReminderSet = reminders.containsKey(item.messageId),
                    isLastItem = index == userMessages.lastIndex,
                    viewMessageWithReminder = selectedMessageId.value == item.messageId,
                )
            } + header
        }

        /**
         * Prefetches the prompt so the header can be built without waiting.
         */
        init {
            viewModelScope.launch {
                loadPrompt()
            }
        }

        override suspend fun sendLastUserMessage(): Result<Unit> {
            promptChatRepository.addPromptMessage(promptId, chatHistory.value.chatHistoryId)
            // This reads the flag set from canRegenerate() in sendMessage just before this call.
            // When it is false, lastUserMessage stays null, so a failure deletes nothing and an
            // answer is never saved.
            val lastUserMessage = if (isSending.value) {
                promptChatRepository.getLastUserMessage(promptId, chatHistory.value.chatHistoryId)
            } else {
                null
            }
            return promptChatRepository.requestAnswer(promptId, chatHistory.value.chatHistoryId)
                .onFailure {
                    if (lastUserMessage != null) {
                        promptChatRepository.deleteMessage(lastUserMessage.messageId)
                    }
                }
                .mapCatching { answer ->
                    if (answer != null && lastUserMessage != null) {
                        promptChatRepository.saveAnswer(answer, lastUserMessage)
                    }
                }
        }

        override suspend fun canRegenerate() = promptChatRepository.hasPromptMessages(
            messages.value, promptId
        )

        override suspend fun regenerateLastAnswer() {
            promptChatRepository.regenerate(promptId, chatHistory.value.chatHistoryId)
        }

        override suspend fun clearChat() {
            promptChatRepository.clearChat(promptId, chatHistory.value.chatHistoryId)
        }

        override suspend fun updateLastUserMessage(message: String) {
            promptChatRepository.updateLastUserMessage(message, promptId, chatHistory.value.chatHistoryId)
        }

        override suspend fun deleteChatHistory() {
            promptChatRepository.deleteChat(promptId, chatHistory.value.chatHistoryId)
        }

        override fun getChatMessages(): Flow<List<ChatListItem>> {
            return chatMessages
        }

        // the prompt is fetched once and cached for later calls
        private suspend fun loadPrompt(): PromptCategory =
            prompt ?: promptChatRepository.getPrompt(promptId).also { this.prompt = it }
    }
}

/**
 * Regular chat items never show reminder or last-item flags.
 */
private fun ChatMessage.toListItem() = ChatListItem.Message(
    id = messageId,
    text = getText(),
    type = type,
    isCompleted = isCompleted,
    isReminderSet = false,
    isLastItem = false,
    viewMessageWithReminder = false,
)

private fun PromptChatMessage.toChatListItem(
    isReminderSet: Boolean,
    isLastItem: Boolean,
    viewMessageWithReminder: Boolean,
) = ChatListItem.Message(
    id = messageId,
    text = if (type == MessageType.USER_REGENERATE_MESSAGE) {
        UiText.StringResource(R.string.regenerate_message)
    } else {
        createMessageText(text, isCompleted)
    },
    // sender chosen by the position of the message type in its enum
    type = when (type.ordinal) {
        // Any type whose ordinal is above 5 throws here. Reordering MessageType entries changes
        // which sender each type maps to.
        0, 2 -> MessageSender.PROMPT_MESSAGE
        1, 3, 4 -> MessageSender.USER_MESSAGE
        5 -> MessageSender.AI_ANSWER
        else -> throw NoWhenBranchMatchedException()
    },
    isCompleted = isCompleted,
    isReminderSet = isReminderSet,
    isLastItem = isLastItem,
    viewMessageWithReminder = viewMessageWithReminder,
)

/**
 * The icon is null without a socialType. With a prefix, the title reads "prefix title", e.g.
 * "Write" and "an essay" give "Write an essay"; otherwise name is used.
 */
private fun PromptCategory.toPromptHeader() = ChatListItem.PromptHeader(
    socialType?.let { getSocialInfo(it).iconRes },
    fromString(if (prefix != null) "$prefix $title" else name),
)
