package app.chat

import app.chat.state.ChatListItem
import app.chat.state.MessageSender
import app.model.ChatHistory
import app.model.ChatMessage
import app.model.ItemType
import app.model.PromptChatMessage
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.R
import chatgpt.writer.chatbot.assistant.open.chat.ai.gpt.bot.ui.model.UiText
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest

class ChatViewModel {
    private inner class ChatInputCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onInputChanged(value)
        }

        // Sends the typed message after a short pause when requested and the input is not blank.
        private suspend fun onInputChanged(shouldSend: Boolean) {
            if (shouldSend && !userMessageInput.value.isBlank()) {
                // The blank check happens only before this 500 ms pause.
                delay(500L)
                onSendMessageClicked()
            }
        }
    }

    private object PairCombiner {
        fun combine(
            messages: List<ChatMessage>,
            reminders: Map<Int, *>,
        ): Pair<List<ChatMessage>, Map<Int, *>> {
            return messages to reminders
        }
    }

    private inner class FlatMapLatestFlow {
        fun combineMessages(
            chat: ChatHistory,
        ): Flow<Pair<List<ChatMessage>, Map<Int, *>>> {
            // combine emits nothing until both the messages and the reminders have emitted once.
            // After that it re-emits on a change to either.
            return combine(
                chatRepository.getMessages(chat.chatHistoryId),
                remindersByMessage,
            ) { messages, reminders ->
                PairCombiner.combine(messages, reminders)
            }
        }
    }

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
            // EMPTY is a placeholder chat and is never passed downstream.
            if (value != ChatHistory.EMPTY) {
                collector.emit(value)
            }
        }
    }

    private inner class MapFlow(
        private val source: Flow<Pair<List<ChatMessage>, Map<Int, *>>>,
    ) : Flow<List<ChatListItem.Message>> {
        override suspend fun collect(collector: FlowCollector<List<ChatListItem.Message>>) {
            source.collect {
                MapCollector(collector).emit(it)
            }
        }
    }

    private inner class MapCollector(
        private val collector: FlowCollector<List<ChatListItem.Message>>,
    ) : FlowCollector<Pair<List<ChatMessage>, Map<Int, *>>> {
        override suspend fun emit(value: Pair<List<ChatMessage>, Map<Int, *>>) {
            val (messages, reminderMap) = value
            // The intro message counts as the last item only when there are no chat messages.
            val noMessages = messages.isEmpty()
            val introMessage = ChatListItem.Message(
                -1, UiText.TextRes(R.string.chat_intro_message),
                MessageSender.PROMPT_MESSAGE, true, false, noMessages, false
            )
            val list = messages.mapIndexed { index, message ->
                val isLastIndex = index == messages.lastIndex
                // Only the presence of a reminder key for this message id matters; its value is
                // ignored.
                val isDateSet = reminderMap.containsKey(message.messageId)
                // The selection is read at mapping time, so a selection change alone does not
                // produce a new list until the source emits again.
                val isSelected = selectedMessageId.value == message.messageId
                // Regenerate entries show a fixed string, whatever text they store.
                val text = if (message.type == ItemType.USER_REGENERATE_MESSAGE) {
                    UiText.TextRes(R.string.regenerate_message)
                } else {
                    createMessageText(message.text, message.isCompleted)
                }
                // This when covers every ItemType, so a new type needs its own branch here.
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

            // The intro item is always appended after every chat message, so the emitted list has
            // messages.size + 1 items. With 0 messages it is just the intro, flagged as last.
            collector.emit(list + introMessage)
        }
    }

    private inner class ChatHistorySaver(
        private val databaseChatId: Int,
    ) {
        suspend fun save() {
            // Suspends until chatHistory emits a value other than EMPTY, so the save never runs
            // against the placeholder. It also never returns if no real chat arrives.
            val technicalId = chatHistory
                .first { it != ChatHistory.EMPTY }
                .chatHistoryId

            promptChatRepository.saveChatHistory(
                databaseChatId, technicalId,
            )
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

    private inner class MessagesFlatMapFlow(
        private val databaseChatId: Int,
    ) {
        fun messages(source: Flow<ChatHistory>): Flow<List<PromptChatMessage>> {
            // flatMapLatest cancels the previous chat's message query when a new chat arrives, so
            // messages from two chats are never mixed.
            return source.flatMapLatest { chat ->
                promptChatRepository.getPromptMessages(
                    databaseChatId,
                    chat.chatHistoryId,
                )
            }
        }
    }

}
