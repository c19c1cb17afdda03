/*
 * Keeps the chat History list in step with two message stores and removes chats along with their
 * reminders. Prompt chats are keyed by category and history id, and plain chats by history id
 * alone. observeChatData combines three repository flows into (chat, record) pairs.
 * filterOldChatHistory then keeps the first MAX_HISTORY_COUNT records and deletes the chats beyond
 * them. When a chat is left, cleanup runs on a background scope, and the trim methods either
 * remove a chat that has no completed AI answer or drop an unfinished last answer together with
 * the latest user message.
 */
package app.chat.interactor

import app.model.ChatHistory
import app.model.ChatHistoryRecord
import app.model.ItemType
import app.model.MessageType
import app.model.PromptChatMessage
import app.domain.ChatHistoryRepository
import app.repository.RemindersRepository
import app.repository.ChatRepository
import app.repository.PromptChatRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class ChatHistoryInteractor(
    private val chatHistoryRepository: ChatHistoryRepository,
    private val promptChatRepository: PromptChatRepository,
    private val remindersRepository: RemindersRepository,
    private val chatRepository: ChatRepository,
) {

    /**
     * SupervisorJob keeps one failing launched cleanup from cancelling the scope, so later
     * launches still run; Dispatchers.IO moves the repository work off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal suspend fun buildHistoryEntry(
        messages: List<PromptChatMessage>?,
        chat: ChatHistory,
        categoryId: Int,
    ): Pair<ChatHistory, ChatHistoryRecord?> {
        // A null list counts as empty, and only AI answers feed the entry, so a chat holding only
        // user messages returns (chat, null).
        val list = messages?.filter { it.type == MessageType.AI_ANSWER } ?: emptyList()
        if (list.isEmpty()) return chat to null
        val category = promptChatRepository.getPromptCategory(categoryId)
        // This cannot throw because the list is non-empty here, and maxByOrNull picks the newest
        // answer by timestamp whatever the list order is.
        val last = requireNotNull(list.maxByOrNull { it.timeStamp })
        // The title is the category name when it is non-empty, otherwise the description, and
        // orEmpty turns a null description into "".
        val title = when {
            !category.name.isNullOrEmpty() -> category.name
            else -> category.description
        }.orEmpty()
        // The id and promptCategoryId come from the chat, not from the categoryId argument.
        val entry = ChatHistoryRecord(
            id = chat.chatHistoryId,
            socialType = category.socialType,
            icon = category.icon,
            title = title,
            text = last.text,
            timeStamp = last.timeStamp,
            promptCategoryId = chat.promptCategoryId,
        )
        return chat to entry
    }

    suspend fun filterOldChatHistory(
        list: List<Pair<ChatHistory, ChatHistoryRecord?>>,
    ): List<Pair<ChatHistory, ChatHistoryRecord>> {
        // Pairs without a record are dropped, and the order of the rest is kept.
        val records = list.mapNotNull { (chat, record) -> record?.let { chat to it } }
        Timber.d("filterOldChatHistory: historyRecords=${list.size} filteredRecords=${records.size}")
        // With MAX_HISTORY_COUNT = 124 and 130 records, indices 124 to 129 (six chats) are deleted
        // and the first 124 are returned; this trims the oldest only if the input is newest first.
        val result = when (records.size) {
            in 0..MAX_HISTORY_COUNT -> records
            else -> {
                val lastIndex = records.lastIndex
                if (MAX_HISTORY_COUNT <= lastIndex) {
                    for (i in MAX_HISTORY_COUNT..lastIndex) {
                        val chat = records[i].first
                        Timber.d("filterOldChatHistory.deleteChat: index=${i + 1} history=${chat}")
                        // Deletions run one after another; if one throws, the later chats stay and
                        // no list is returned.
                        deleteChat(chat.promptCategoryId, chat.chatHistoryId)
                    }
                }
                records.take(MAX_HISTORY_COUNT)
            }
        }
        return result
    }

    /** Records for History, newest first; callers trim them with filterOldChatHistory. */
    fun observeChatData(): Flow<List<Pair<ChatHistory, ChatHistoryRecord?>>> = combine(
        promptChatRepository.getAllMessagesFlow(),
        chatRepository.observeAllMessages(),
        chatHistoryRepository.chatHistories,
    ) { messages, chatMessages, records ->
        ChatHistoryRecordsMapper(this)(messages, chatMessages, records)
    }

    /** The chat to open: a new history row, for a prompt chat tied to its category. */
    suspend fun getChatHistory(promptCategoryId: Int?): ChatHistory =
        chatHistoryRepository.createNewChatHistory(promptCategoryId)

    /** On leaving a chat: empty chats go, an interrupted answer and its question are dropped. */
    fun clearChatHistory(chatHistory: ChatHistory) {
        // The EMPTY sentinel has nothing stored, so nothing is launched.
        if (chatHistory == ChatHistory.EMPTY) return
        // The launch is fire-and-forget, so the caller returns before the cleanup finishes.
        scope.launch { ClearChatHistoryAction(chatHistory, this@ChatHistoryInteractor)() }
    }

    /**
     * A non-null category selects the prompt chat store and null selects the plain chat store;
     * reminders are cleared in both cases, and the function returns the reminder call's result.
     */
    suspend fun clearChatHistory(category: Int?, historyId: Int) = when (category) {
        is Int -> promptChatRepository.clearChatHistory(category, historyId)
        else -> chatRepository.clearChatHistory(historyId)
    }.run { remindersRepository.clearAllRemindersForChat(historyId) }

    /**
     * The message stores are cleared first, then the history rows, then every reminder.
     */
    suspend fun deleteAllChats() {
        chatRepository.clearAllChatHistory()
        promptChatRepository.clearAllData()
        chatHistoryRepository.clearAllChatHistory()
        remindersRepository.clearAllReminders()
    }

    /**
     * Messages and reminders go before the history row itself.
     */
    suspend fun deleteChat(category: Int?, historyId: Int) {
        clearChatHistory(category, historyId)
        chatHistoryRepository.removeChatHistory(historyId)
    }

    internal suspend fun trimPromptChat(promptCategoryId: Int, chatHistoryId: Int) {
        // first() takes a single snapshot of the messages rather than observing them.
        val messages = promptChatRepository
            .getMessagesFlow(promptCategoryId, chatHistoryId)
            .first()
        val hasAI = messages.any {
            (it.type == MessageType.AI_ANSWER) && (it.isCompleted == true)
        }
        // With no completed AI answer, the whole chat is removed, including its history row.
        if (!hasAI) {
            promptChatRepository.clearChatHistory(promptCategoryId, chatHistoryId)
            chatHistoryRepository.removeChatHistory(chatHistoryId)
        } else {
            val lastMessage = messages.lastOrNull()
            // If the last message is not completed, it is deleted along with the latest user or
            // regenerate message.
            if (lastMessage != null && lastMessage.isCompleted != true) {
                promptChatRepository.removeMessageById(lastMessage.messageId)
                // The search runs on the same snapshot: for [user, AI done, user, AI unfinished],
                // the last two messages are removed.
                val lastUserMessage = messages.lastOrNull {
                    (it.type == MessageType.USER_MESSAGE) || (it.type == MessageType.USER_REGENERATE_MESSAGE)
                }
                if (lastUserMessage != null) promptChatRepository.removeMessageById(lastUserMessage.messageId)
            }
        }
    }

    internal suspend fun trimChatHistory(chatHistoryId: Int) {
        // This mirrors trimPromptChat against the plain chat store.
        val messages = chatRepository.observeMessages(chatHistoryId).first()
        val hasAI = messages.any { it.type == ItemType.AI_ANSWER && (it.isCompleted == true) }
        if (!hasAI) {
            chatRepository.clearChatHistory(chatHistoryId)
            chatHistoryRepository.removeChatHistory(chatHistoryId)
        } else {
            val lastMessage = messages.lastOrNull()
            // This is the same cleanup as for prompt chats, but it uses ItemType and
            // isUser().
            if (lastMessage != null && lastMessage.isCompleted != true) {
                chatRepository.removeChatMessageById(lastMessage.messageId)
                val lastUserMessage = messages.lastOrNull { it.type.isUser() }
                if (lastUserMessage != null) {
                    chatRepository.removeChatMessageById(lastUserMessage.messageId)
                }
            }
        }
    }

    private companion object {

        /**
         * The cap on kept History records is 124.
         */
        const val MAX_HISTORY_COUNT = 4 * 31
    }
}
