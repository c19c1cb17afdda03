/*
 * Runs the chat screen: it resolves the chat history once, picks a regular or prompt strategy from
 * chatArgs, and turns that strategy's message flow plus the sending flag, selected message and
 * input text into one ChatStateUi. A send passes a network check, a message-limit check, trimming
 * and storage of the user message, then the strategy's request, and it rolls back on failure.
 * Reminders for the chat are read as a map keyed by message id. That map marks list items, drives
 * the reminder count text and lets due reminders be deleted once their message is seen. Most flows
 * wait for a non-EMPTY history, so nothing is read or written against the placeholder chat.
 */
package app.chat

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.ChatAnalyticEvents
import app.chat.interactor.ChatHistoryInteractor
import app.chat.interactor.ChatLimitsInteractor
import app.chat.interactor.RateUsInteractor
import app.chat.mapper.createMessageText
import app.chat.state.ChatListItem
import app.chat.state.ChatStateUi
import app.chat.state.InputAction
import app.chat.state.MessageSender
import app.chat.state.ChatRemindersCountStateUi
import app.fragment.SavedStateMutableFlow
import app.fragment.fromString
import app.model.ChatHistory
import app.model.ChatMessage
import app.model.ItemType
import app.model.MessageReminder
import app.model.MessageType
import app.model.PromptCategory
import app.model.PromptChatMessage
import app.navigation.NavigationCommand
import app.network.NoInternetException
import app.repository.BillingRepository
import app.repository.ChatRepository
import app.repository.PromptChatRepository
import app.repository.RemindersRepository
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.ChatArgs
import androidx.core.os.bundleOf
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.reminder.SetReminderArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.chat.scanner.recognition.TextRecognitionFragment
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.model.SubscriptionSource
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.fragment.subscription.DynamicSubscriptionArgs
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import connection.NetworkStateManager
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ui.base.BaseViewModel

/**
 * chatArgs decides everything chat-specific: an existing history id, a prompt category that
 * switches to the prompt strategy, preset input text and a message to bring into view from its
 * reminder.
 */
class ChatViewModel(
    internal val chatArgs: ChatArgs,
    savedState: SavedStateHandle,
    private val chatRepository: ChatRepository,
    private val promptChatRepository: PromptChatRepository,
    private val remindersRepository: RemindersRepository,
    val networkStateManager: NetworkStateManager,
    private val billingRepository: BillingRepository,
    internal val chatHistoryInteractor: ChatHistoryInteractor,
    internal val chatLimitsInteractor: ChatLimitsInteractor,
    private val rateUsInteractor: RateUsInteractor,
    internal val trackerChatAnalyticEvents: ChatAnalyticEvents,
) : BaseViewModel() {
    /**
     * Built over savedState under the key user_message_input, starting from chatArgs.inputText or
     * an empty string; all input writes in this class go here.
     */
    internal val userMessageInput = SavedStateMutableFlow(savedState, "user_message_input", chatArgs.inputText ?: "")
    /**
     * Read-only view for the screen; changes come back through onMessageChanged or
     * setUserMessageInput.
     */
    val userMessage = userMessageInput.asStateFlow()

    /**
     * True while a reply is awaited; ChatStateCombiner uses it to disable sending, refreshing and,
     * with empty input, the input action.
     */
    private val isSending = MutableStateFlow(false)
    /**
     * Latest send or regenerate job; onSendMessageClicked ignores taps while it is still active,
     * so a regenerate in progress also blocks a new send.
     */
    @JvmField
    internal var sendJob: Job? = null

    /**
     * Starts at the reminder's message id, or null, and marks that message in the list and sets
     * the position the screen scrolls to.
     */
    internal val selectedMessageId = MutableStateFlow(chatArgs.reminderMessageId)

    /**
     * Emits exactly once: an existing id is wrapped directly with the prompt category, otherwise
     * the interactor supplies the history; until then the state flow holds ChatHistory.EMPTY.
     */
    internal val chatHistory = flow {
        emit(
            chatArgs.chatHistoryId?.let {
                ChatHistory(it, chatArgs.promptCategoryId)
            } ?: run {
                chatHistoryInteractor.getChatHistory(chatArgs.promptCategoryId)
            }
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ChatHistory.EMPTY)

    /**
     * Reloads reminders whenever the history changes; associateBy keeps one reminder per message,
     * the last one in the list for a duplicated message id.
     */
    private val remindersByMessage = chatHistory
        .filter { it != ChatHistory.EMPTY }
        .flatMapLatest { history ->
            remindersRepository.getRemindersForChat(history.chatHistoryId)
        }.map { reminders ->
            reminders.associateBy { it.messageId }
        }.stateIn(viewModelScope, SharingStarted.Lazily, emptyMap())

    /**
     * Kotlin initializes properties in declaration order, and both strategies read chatHistory,
     * remindersByMessage and selectedMessageId while being built, so this must stay below them.
     */
    internal val chatStrategy = if (chatArgs.promptCategoryId != null) {
        ChatWithPromptStrategy(chatArgs.promptCategoryId)
    } else {
        ChatRegularStrategy()
    }

    /**
     * combine emits only after all four sources have emitted. Until then subscribers see the
     * default ChatStateUi().
     */
    val chatMessages = combine(
        chatStrategy.getChatMessages(),
        isSending,
        selectedMessageId,
        userMessageInput
    ) { chatMessages, isSending, selectedMessageId, userMessage ->
        ChatStateCombiner()(chatMessages, isSending, selectedMessageId, userMessage)
    }.stateIn(viewModelScope, SharingStarted.Lazily, ChatStateUi())

    /**
     * The count text is computed only when the reminder map changes, so a reminder passing its
     * time does not update it by itself.
     */
    val reminderItems = ReminderMessageFlow(remindersByMessage)
        .stateIn(viewModelScope, SharingStarted.Lazily, ChatRemindersCountStateUi())


    init {
        viewModelScope.launch {
            billingRepository.observePurchases().collect { }
        }
    }

    override fun onCleared() {
        clearChatHistory()
    }

    /**
     * The job check, the network check and the analytics event all happen synchronously on the
     * tap; the limit check and the send run in the launched job.
     */
    fun onSendMessageClicked() {
        if (sendJob?.isActive == true) return
        if (!networkStateManager.isConnected().value) {
            sendCommand(NavigationCommand.ShowErrorMessage(NoInternetException()))
            return
        }
        trackerChatAnalyticEvents.sendMessageClicked()
        sendJob = viewModelScope.launch {
            if (!chatLimitsInteractor.canUserSendNewMessage()) {
                navigateToSubscription()
                return@launch
            }
            // Trimmed and cut to its first 1000 characters: a 1200-character message sends
            // characters 0 to 999, and a 999-character one sends unchanged.
            val message = userMessageInput.value.trim()
            val finalMessage = if (message.length > 1000) {
                message.substring(0, 1000)
            } else {
                message
            }
            // The field is cleared before waiting on the history, so the input empties at once
            // even if the history is still loading.
            userMessageInput.value = ""
            // The message belongs to the chat being opened, so the send waits for its history.
            chatHistory.first { it != ChatHistory.EMPTY }
            // The user message is stored before the request; sendMessage removes it again if the
            // request fails.
            chatStrategy.addUserMessage(finalMessage)
            sendMessage(finalMessage)
        }
    }

    /**
     * Reads chatHistory.value at click time, so the args carry whatever history is current then.
     */
    fun setReminder(message: ChatListItem.Message) {
        trackerChatAnalyticEvents.setReminderClicked()
        val setReminderArgs = SetReminderArgs(
            messageId = message.id,
            promptCategoryId = chatArgs.promptCategoryId,
            chatHistoryId = chatHistory.value.chatHistoryId,
        )

        navigate(
            R.id.action_chatFragment_to_setMessageReminderBottomSheetDialogFragment,
            bundleOf("SET_REMINDER_ARGS" to setReminderArgs)
        )
    }

    /** The message opened from its reminder was shown: a reminder already due is done with. */
    internal suspend fun viewChatMessage(message: ChatListItem.Message) = ViewChatMessageWithReminderAction(this, message)()

    /**
     * Deletes the message's reminder only if its time is already past: remindTime 1000 with
     * calendar at 2000 deletes it, remindTime 3000 keeps it, and a message without a reminder
     * returns at once.
     */
    internal suspend fun triggerDueReminder(message: ChatListItem.Message, calendar: Calendar) {
        val reminder = remindersByMessage.value[message.id] ?: return
        if (reminder.remindTime < calendar.timeInMillis) {
            remindersRepository.deleteReminderById(reminder.reminderId)
        }
    }

    /**
     * The current limit is read first only so the analytics event can report it.
     */
    internal suspend fun navigateToSubscription() {
        val messagesLimit = chatLimitsInteractor.getChatMessagesLimit()
        trackerChatAnalyticEvents.limitReached(messagesLimit)
        navigate(
            R.id.action_global_to_snDynamicSubscriptionFragment,
            bundleOf(
                "DynamicSubscriptionArgs" to DynamicSubscriptionArgs(SubscriptionSource.CHAT_MESSAGES_LIMIT)
            )
        )
    }

    /**
     * isSending takes the strategy's canRegenerate answer, which is always true in a regular chat
     * and whatever the repository reports for a prompt chat; the flag is then held 600 ms before
     * the request starts.
     */
    internal suspend fun sendMessage(message: String) {
        isSending.value = chatStrategy.canRegenerate()
        delay(600)
        val sendResult = chatStrategy.sendLastUserMessage()

        sendResult
            .onSuccess {
                // The limit counter moves only on success, so a failed send does not use up a
                // message.
                chatLimitsInteractor.onUserMessageSent()
                if (rateUsInteractor.needShowRateUsAfterUserSentMessage()) {
                    sendCommand(NavigationCommand.RateApp)
                }
                isSending.value = false
            }
            .onFailure {
                // Undo happens in this order: the stored user message is removed, then the trimmed
                // text goes back into the input, then the error is shown.
                chatStrategy.removeLastUserMessage()
                // give the user the text back so the message can be sent again
                userMessageInput.value = message
                sendCommand(NavigationCommand.ShowErrorMessage(it))
                isSending.value = false
            }
    }

    fun onMessageChanged(text: String) {
        userMessageInput.value = text
    }

    fun setUserMessageInput(text: String) {
        userMessageInput.value = text
    }

    fun onChatMessageRegenerateOptionClicked() {
        trackerChatAnalyticEvents.trackRegenerate()
        sendJob = viewModelScope.launch { RegenerateOptionClickedAction(this@ChatViewModel)() }
    }

    /** The refresh alert's confirm: messages and reminders go, a prompt chat starts again. */
    fun onRefreshChatConfirmed() {
        viewModelScope.launch { RefreshChatSubmitAction(this@ChatViewModel)() }
    }

    /** A photo picked for the text scanner opens text recognition, which hands its text back here. */
    fun openUri(uri: Uri) {
        navigate(R.id.action_chatFragment_to_textRecognitionFragment, TextRecognitionFragment.newInstance(uri, false))
    }

    /**
     * The message list is copied from the current state before the launch, so the action works on
     * the list the positions were measured against.
     */
    fun updateViewPositions(firstVisible: Int, lastVisible: Int) {
        val messages = chatMessages.value.chatMessages
        viewModelScope.launch {
            ViewChatMessagePositionsAction(firstVisible, lastVisible, messages, this@ChatViewModel, Calendar.getInstance())()
        }
    }

    private fun clearChatHistory() {
        chatHistoryInteractor.clearChatHistory(chatHistory.value)
    }

    /**
     * Contract the view model drives: addUserMessage then sendLastUserMessage on send,
     * removeLastUserMessage on failure, with getChatMessages feeding chatMessages.
     */
    internal interface ChatStrategy {
        suspend fun sendLastUserMessage(): Result<Unit>
        suspend fun canRegenerate(): Boolean
        suspend fun removeLastUserMessage()
        suspend fun clearChat()
        suspend fun addUserMessage(message: String)
        suspend fun addRegenerateMessage()
        fun getChatMessages(): Flow<List<ChatListItem>>
    }

    /**
     * Plain chat: messages come from chatRepository for the current history, and every message
     * type shows as a Message item.
     */
    private inner class ChatRegularStrategy : ChatStrategy {
        // The intro item follows the messages; reminders mark the messages that have one.
        private val messages = MapFlow(
            FilterFlow(chatHistory).flatMapLatest { FlatMapLatestFlow().combineMessages(it) }
        )

        /**
         * mapCatching turns any exception thrown in the block into a failed Result. The empty
         * answer row is created only after the request succeeds, and it is filled by streaming the
         * answer into it.
         */
        override suspend fun sendLastUserMessage(): Result<Unit> {
            val chatId = chatHistory.value.chatHistoryId
            // A failed request or stream leaves no empty answer row behind; sendMessage then
            // removes the user message through removeLastUserMessage.
            return chatRepository.sendLastUserMessage(chatId)
                .mapCatching { answer ->
                    val response = chatRepository.createEmptyResponseMessage(chatId)
                    try {
                        chatRepository.updateMessageStream(answer, response)
                    } catch (e: Throwable) {
                        // Rethrowing after the removal keeps the failure in the Result, so
                        // sendMessage still runs its undo path.
                        chatRepository.removeChatMessageById(response.messageId)
                        throw e
                    }
                }
        }

        override suspend fun canRegenerate() = true

        override suspend fun removeLastUserMessage() {
            chatRepository.removeUserLastChatMessage(chatHistory.value.chatHistoryId)
        }

        override suspend fun clearChat() {
        }

        override suspend fun addUserMessage(message: String) {
            chatRepository.addUserMessage(message, chatHistory.value.chatHistoryId)
        }

        override suspend fun addRegenerateMessage() {
            chatRepository.addUserRegenerateMessage(chatHistory.value.chatHistoryId)
        }

        override fun getChatMessages() = messages
    }

    /**
     * Prompt chat: the repository walks the user through the category's questions before the
     * combined prompt is answered, and the list gets a header with the category name.
     */
    private inner class ChatWithPromptStrategy(private val promptId: Int) : ChatStrategy {
        private var prompt: PromptCategory? = null
        /**
         * Shared eagerly so messages.value is already current when canRegenerate reads it.
         */
        private val messages = chatHistory
            .filter { it != ChatHistory.EMPTY }
            .flatMapLatest { MessagesFlatMapFlow(promptId).messages(flowOf(it)) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
        /**
         * Message items are rebuilt when either the stored messages or the reminder map changes.
         */
        private val chatMessages = combine(
            messages,
            remindersByMessage
        ) { messages, reminders ->
            val userMessages = messages.filterNot { it.type == MessageType.PROMPT_MESSAGE }
            // The header shows above the prompt's questions as soon as the first one is stored.
            val header = if (userMessages.isEmpty()) {
                emptyList()
            } else {
                listOf(loadPrompt().toPromptHeader())
            }
            // isLastItem is counted over the filtered list, so with messages [question, answer,
            // prompt message] the answer is last. The header is appended after the items.
            userMessages.mapIndexed { index, item ->
                item.toChatListItem(
                    isReminderSet = reminders.containsKey(item.messageId),
                    isLastItem = index == userMessages.lastIndex,
                    viewMessageWithReminder = selectedMessageId.value == item.messageId,
                )
            } + header
        }

        /**
         * The prompt is cached first, then the chat start waits for a real history, so the start
         * is never run against the EMPTY id.
         */
        init {
            viewModelScope.launch {
                loadPrompt()
                // A new or unanswered prompt chat starts at its first question.
                val history = chatHistory.first { it != ChatHistory.EMPTY }
                promptChatRepository.tryStartNewPromptChat(promptId, history.chatHistoryId)
            }
        }

        override suspend fun sendLastUserMessage(): Result<Unit> {
            val chatId = chatHistory.value.chatHistoryId
            // After the last question's answer the answers are combined into one prompt message.
            promptChatRepository.tryAddCombinedPromptMessage(promptId, chatId)
            // A null answer means the next question was stored instead of a request.
            return promptChatRepository.sendLastUserMessage(promptId, chatId)
                .mapCatching { answer ->
                    if (answer != null) {
                        val response = promptChatRepository.createEmptyResponseMessage(promptId, chatId)
                        promptChatRepository.updateMessageStream(answer, response)
                    }
                }
        }

        /**
         * Decided from the currently shared message list rather than a fresh read.
         */
        override suspend fun canRegenerate() = promptChatRepository.isNextSendMessageWaiting(
            messages.value, promptId
        )

        override suspend fun removeLastUserMessage() {
            promptChatRepository.removeUserLastMessage(promptId, chatHistory.value.chatHistoryId)
        }

        /**
         * Starting the prompt chat again is the prompt strategy's way of clearing it.
         */
        override suspend fun clearChat() {
            promptChatRepository.tryStartNewPromptChat(promptId, chatHistory.value.chatHistoryId)
        }

        override suspend fun addUserMessage(message: String) {
            promptChatRepository.addUserMessage(message, promptId, chatHistory.value.chatHistoryId)
        }

        override suspend fun addRegenerateMessage() {
            promptChatRepository.addUserRegenerateMessage(promptId, chatHistory.value.chatHistoryId)
        }

        override fun getChatMessages(): Flow<List<ChatListItem>> {
            return chatMessages
        }

        // the prompt is fetched once and cached for later calls
        private suspend fun loadPrompt(): PromptCategory =
            prompt ?: promptChatRepository.getPromptCategory(promptId).also { this.prompt = it }
    }

    private inner class ChatInputCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onInputChanged(value)
        }

        // Sends the typed message after a short pause when requested and the input is not blank.
        private suspend fun onInputChanged(shouldSend: Boolean) {
            if (shouldSend && !userMessageInput.value.isBlank()) {
                delay(500L)
                onSendMessageClicked()
            }
        }
    }

    /**
     * Pairs the two values unchanged, so MapCollector gets messages and reminders together.
     */
    private object PairCombiner {
        fun combine(
            messages: List<ChatMessage>,
            reminders: Map<Int, *>,
        ): Pair<List<ChatMessage>, Map<Int, *>> {
            return messages to reminders
        }
    }

    /**
     * Joins one history's stored messages with the reminder map; remindersByMessage starts as an
     * empty map, so the first message list emits without waiting for reminders.
     */
    private inner class FlatMapLatestFlow {
        fun combineMessages(
            chat: ChatHistory,
        ): Flow<Pair<List<ChatMessage>, Map<Int, *>>> {
            return combine(
                chatRepository.observeMessages(chat.chatHistoryId),
                remindersByMessage,
            ) { messages, reminders ->
                PairCombiner.combine(messages, reminders)
            }
        }
    }

    /**
     * Passes on only real histories, the same test as filter { it != ChatHistory.EMPTY }, with a
     * new FilterCollector made for each value.
     */
    private class FilterFlow(
        private val source: Flow<ChatHistory>,
    ) : Flow<ChatHistory> {
        override suspend fun collect(collector: FlowCollector<ChatHistory>) {
            source.collect {
                FilterCollector(collector).emit(it)
            }
        }
    }

    private class FilterCollector(
        private val collector: FlowCollector<ChatHistory>,
    ) : FlowCollector<ChatHistory> {
        override suspend fun emit(value: ChatHistory) {
            if (value != ChatHistory.EMPTY) {
                collector.emit(value)
            }
        }
    }

    /**
     * Wraps the paired flow so each pair is turned into list items by a fresh MapCollector.
     */
    private inner class MapFlow(
        private val source: Flow<Pair<List<ChatMessage>, Map<Int, *>>>,
    ) : Flow<List<ChatListItem.Message>> {
        override suspend fun collect(collector: FlowCollector<List<ChatListItem.Message>>) {
            source.collect {
                MapCollector(collector).emit(it)
            }
        }
    }

    /**
     * Builds the regular chat's items: each message gets its reminder mark, last-item flag and
     * selection from the pair and selectedMessageId, and the intro item is added at the end.
     */
    private inner class MapCollector(
        private val collector: FlowCollector<List<ChatListItem.Message>>,
    ) : FlowCollector<Pair<List<ChatMessage>, Map<Int, *>>> {
        override suspend fun emit(value: Pair<List<ChatMessage>, Map<Int, *>>) {
            val (messages, reminderMap) = value
            // The intro message counts as the last item only when there are no chat messages.
            val noMessages = messages.isEmpty()
            // Uses the same argument order as the items below: id -1, completed, no reminder and
            // never selected.
            val introMessage = ChatListItem.Message(
                -1, UiText.TextRes(R.string.chat_intro_message),
                MessageSender.PROMPT_MESSAGE, true, false, noMessages, false
            )
            val list = messages.mapIndexed { index, message ->
                val isLastIndex = index == messages.lastIndex
                val isDateSet = reminderMap.containsKey(message.messageId)
                val isSelected = selectedMessageId.value == message.messageId
                val text = if (message.type == ItemType.USER_REGENERATE_MESSAGE) {
                    UiText.TextRes(R.string.regenerate_message)
                } else {
                    createMessageText(message.text, message.isCompleted)
                }
                // The when has no else branch, so it has to name every ItemType value the code
                // maps.
                val sender = when (message.type) {
                    ItemType.USER_MESSAGE, ItemType.USER_REGENERATE_MESSAGE -> MessageSender.USER_MESSAGE
                    ItemType.AI_ANSWER -> MessageSender.AI_ANSWER
                }
                ChatListItem.Message(
                    message.messageId,
                    text,
                    sender,
                    message.isCompleted,
                    isDateSet,
                    isLastIndex,
                    isSelected
                )
            }

            // The intro item always comes after the messages, so an empty chat still shows one
            // item.
            collector.emit(list + introMessage)
        }
    }

    private inner class IdleFilterFlow(
        private val source: Flow<ChatHistory>,
    ) : Flow<ChatHistory> {
        override suspend fun collect(collector: FlowCollector<ChatHistory>) {
            source.collect { IdleFilterCollector(collector).emit(it) }
        }
    }

    private class IdleFilterCollector(
        private val collector: FlowCollector<ChatHistory>,
    ) : FlowCollector<ChatHistory> {
        override suspend fun emit(value: ChatHistory) {
            if (value != ChatHistory.EMPTY) {
                collector.emit(value)
            }
        }
    }

    /**
     * Receives the prompt id as databaseChatId and switches to the messages of each new history,
     * dropping the previous one's stream.
     */
    private inner class MessagesFlatMapFlow(
        private val databaseChatId: Int,
    ) {
        fun messages(source: Flow<ChatHistory>): Flow<List<PromptChatMessage>> {
            return source.flatMapLatest { chat ->
                promptChatRepository.getMessagesFlow(
                    databaseChatId,
                    chat.chatHistoryId,
                )
            }
        }
    }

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

    /**
     * Turns the reminder map into the summary text, re-reading the clock on every map it receives.
     */
    class ReminderMessageFlow(
        private val upstream: Flow<Map<Int, MessageReminder>>,
    ) : Flow<ChatRemindersCountStateUi> {
        override suspend fun collect(collector: FlowCollector<ChatRemindersCountStateUi>) {
            upstream.collect(ReminderMessageCollector(collector))
        }

        class ReminderMessageCollector(
            private val downstream: FlowCollector<ChatRemindersCountStateUi>,
        ) : FlowCollector<Map<Int, MessageReminder>> {
            override suspend fun emit(value: Map<Int, MessageReminder>) {
                val now = Calendar.getInstance()
                val futureReminders = value.values.count { it.remindTime > now.timeInMillis }

                // Future reminders win; otherwise all are counted as missed. With three reminders
                // and one still ahead, the text uses the first plural with 1; with all three past,
                // the second plural with 3; with none, UiText.Empty.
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

                downstream.emit(ChatRemindersCountStateUi(infoText))
            }
        }
    }

    /**
     * Pure mapping from the four combined values to the screen state; it keeps no fields, so a new
     * instance per emission behaves the same.
     */
    class ChatStateCombiner {
        operator fun invoke(
            messages: List<ChatListItem>,
            isLoading: Boolean,
            messageId: Int?,
            inputText: String,
        ): ChatStateUi {
            // -1 when the message is not in the list
            val reminderMessageToViewPosition = if (messageId == null || messages.isEmpty()) {
                null
            } else {
                // With messageId 5 and items [id 3, id 5, intro], the position is 1; the header
                // item is skipped by the type check.
                messages.indexOfFirst { it is ChatListItem.Message && it.id == messageId }
            }

            // The test is isEmpty, not isBlank, so input of only spaces shows CLEAR_TEXT while
            // sending stays disabled.
            val inputAction = if (inputText.isEmpty()) {
                InputAction.TEXT_SCANNER
            } else {
                InputAction.CLEAR_TEXT
            }

            val isSendBtnEnabled = !isLoading && inputText.isNotBlank()

            // During a send the input action stays usable only if there is text to clear.
            val isInputActionBtnEnabled = !isLoading || inputText.isNotBlank()

            // Refresh needs at least one user-sent item; the intro and prompt questions do not
            // count.
            val isRefreshChatBtnEnabled = !isLoading && messages.any {
                it is ChatListItem.Message && it.type == MessageSender.USER_MESSAGE
            }

            return ChatStateUi(
                chatMessages = messages,
                reminderMessageToViewPosition = reminderMessageToViewPosition,
                inputAction = inputAction,
                isSendBtnEnabled = isSendBtnEnabled,
                isInputActionBtnEnabled = isInputActionBtnEnabled,
                isRefreshChatBtnEnabled = isRefreshChatBtnEnabled,
            )
        }
    }

}

/**
 * Maps a stored prompt-chat message to a list item; the regenerate marker shows a fixed string
 * instead of its stored text.
 */
private fun PromptChatMessage.toChatListItem(
    isReminderSet: Boolean,
    isLastItem: Boolean,
    viewMessageWithReminder: Boolean,
) = ChatListItem.Message(
    id = messageId,
    text = if (type == MessageType.USER_REGENERATE_MESSAGE) {
        UiText.TextRes(R.string.regenerate_message)
    } else {
        createMessageText(text, isCompleted)
    },
    // sender chosen by the message type: the prompt's questions show on the assistant's side
    type = when (type) {
        MessageType.PROMPT_QUESTION, MessageType.PROMPT_MESSAGE -> MessageSender.PROMPT_MESSAGE
        MessageType.PROMPT_USER_ANSWER, MessageType.USER_MESSAGE,
        MessageType.USER_REGENERATE_MESSAGE -> MessageSender.USER_MESSAGE
        MessageType.AI_ANSWER -> MessageSender.AI_ANSWER
    },
    isCompleted = isCompleted,
    isReminderSet = isReminderSet,
    isLastItem = isLastItem,
    viewMessageWithReminder = viewMessageWithReminder,
)

/**
 * The header has a null id, which ChatStateCombiner's id search never matches.
 */
private fun PromptCategory.toPromptHeader() = ChatListItem.PromptHeader(
    null,
    fromString(name),
)
