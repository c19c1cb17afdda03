package app.chat.interactor

import app.model.ChatHistory
import app.model.ChatHistoryRecord
import app.model.ItemType
import app.model.MessageType
import app.model.PromptChatMessage
import ce.J
import e5.ChatHistoryRepository
import e5.ChatRepository
import e5.PromptChatRepository
import e5.RemindersRepository
import ih.d_2
import ih.x0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import lh.e
import nj.a_2

class ChatHistoryInteractor(
    private val chatHistoryRepository: ChatHistoryRepository,
    private val promptChatRepository: PromptChatRepository,
    private val remindersRepository: RemindersRepository,
    private val chatRepository: ChatRepository,
) {

    private val scope = CoroutineScope(x0_2.b + d_2.a())

    private suspend fun buildHistoryEntry(
        messages: List<PromptChatMessage>?,
        chat: ChatHistory,
        categoryId: Int,
    ): Pair<ChatHistory, ChatHistoryRecord?> {
        // Null messages count as empty. The chat then gets no record and is dropped later.
        val list = messages?.filter { it.type == MessageType.AI_ANSWER } ?: emptyList()
        if (list.isEmpty()) return chat to null
        val category = promptChatRepository.getPromptCategory(categoryId)
        // The list is known to be non-empty here, so this never throws.
        val last = requireNotNull(list.maxByOrNull { it.timeStamp })
        val title = when {
            // The category name is preferred, then the description, then an empty string.
            !category.name.isNullOrEmpty() -> category.name
            else -> category.description
        }.orEmpty()
        val entry = ChatHistoryRecord(
            chatHistoryId = chat.chatHistoryId,
            typeOfSocial = category.socialType,
            imageUrl = category.icon,
            name = title,
            lastMessage = last.text,
            timesTamp = last.timeStamp,
            promptCategoryId = chat.promptCategoryId,
        )
        return chat to entry
    }

    suspend fun filterOldChatHistory(
        list: List<Pair<ChatHistory, ChatHistoryRecord?>>,
    ): List<Pair<ChatHistory, ChatHistoryRecord>> {
        // Chats without a record are dropped before counting, so only chats with at least one
        // answer count toward the cap.
        val records = list.mapNotNull { (chat, record) -> record?.let { chat to it } }
        a_2.a.a("filterOldChatHistory: historyRecords=${list.size} filteredRecords=${records.size}")
        val result = when (records.size) {
            in 0..MAX_HISTORY_COUNT -> records
            else -> {
                // Every record from index 124 on is deleted, with its messages, reminders and
                // history row. The first 124 are kept in the order the repository emitted them.
                // This runs inside the combine transform, so it happens on every emission that is
                // over the cap.
                val lastIndex = records.lastIndex
                if (MAX_HISTORY_COUNT <= lastIndex) {
                    for (i in MAX_HISTORY_COUNT..lastIndex) {
                        val chat = records[i].first
                        a_2.a.a("filterOldChatHistory.deleteChat: index=${i + 1} history=${chat}")
                        deleteChat(chat.promptCategoryId, chat.chatHistoryId)
                    }
                }
                records.take(MAX_HISTORY_COUNT)
            }
        }
        return result
    }

    fun observeChatData(): Flow<List<Pair<ChatHistory, ChatHistoryRecord>>> {
        val flow = combine(
            promptChatRepository.observeAllMessages(),
            chatRepository.observeAllMessages(),
            chatHistoryRepository.observeAll(),
        ) { messages, chatMessages, records ->
            filterOldChatHistory(
                records.map { chat ->
                    when {
                        chat.promptCategoryId != null -> buildHistoryEntry(messages, chat, chat.promptCategoryId)
                        else -> {
                            val messagesByHistory = chatMessages.filter { it.chatHistoryId == chat.chatHistoryId }
                            val item = when {
                                messagesByHistory.isNotEmpty() -> {
                                    // An unmatched name falls back to id 0 for the logo. The title
                                    // falls back to the stored chat name when the registry returns
                                    // null.
                                    val namedLogo = PredefinedRegistry.getPredefinedCategoryIdByName(chat.name)
                                    val last = messagesByHistory.maxBy { it.timeStamp }
                                    chat to ChatHistoryRecord(
                                        chatHistoryId = chat.chatHistoryId,
                                        typeOfSocial = SocialType.CHAT,
                                        imageUrl = PredefinedRegistry.getPredefinedCategoryLogo(namedLogo ?: 0),
                                        name = PredefinedRegistry.getPredefinedCategoryName(namedLogo ?: 0) ?: chat.name,
                                        lastMessage = last.text,
                                        timesTamp = last.timeStamp,
                                        promptCategoryId = null,
                                    )
                                }

                                else -> null
                            }
                            item
                        }
                    }
                }.filterNotNull()
            )
        }
        return flow
    }

    /**
     * Reminders for historyId are deleted after either branch, whether or not the chat has a
     * category.
     */
    suspend fun clearChatHistory(category: Int?, historyId: Int) = when (category) {
        is Int -> promptChatRepository.deleteMessages(category, historyId)
        else -> chatRepository.deleteMessages(historyId)
    }.run { remindersRepository.deleteReminders(historyId) }

    suspend fun deleteAllChats() {
        chatRepository.deleteAll()
        promptChatRepository.deleteAll()
        chatHistoryRepository.deleteAll()
        remindersRepository.deleteAll()
    }

    suspend fun deleteChat(category: Int?, historyId: Int) {
        // Messages and reminders are removed before the history row.
        clearChatHistory(category, historyId)
        chatHistoryRepository.deleteChatHistory(historyId)
    }

    private suspend fun processPromptChat(categoryId: Int, historyId: Int) {
        val repo = promptChatRepository
        val messages = repo
            .getMessages(categoryId, historyId)
            .e()
        val hasAI = messages.any {
            (it.type == MessageType.AI_ANSWER) && (it.isCompleted == true)
        }
        // Without a completed AI answer, the whole chat, including its history row, is discarded.
        if (!hasAI) {
            repo.deleteMessages(categoryId, historyId)
            chatHistoryRepository.deleteChatHistory(historyId)
        } else {
            val first = messages.J()
            // If the message from J is not completed, it is deleted along with the latest user or
            // regenerate message.
            if (first != null && first.isCompleted != true) {
                val firstRepo = promptChatRepository
                firstRepo.deleteMessage(first.id)
                val last = messages.lastOrNull {
                    (it.type == MessageType.USER_MESSAGE) || (it.type == MessageType.USER_REGENERATE_MESSAGE)
                }
                if (last != null) firstRepo.deleteMessage(last.id)
            }
        }
    }

    private suspend fun processRegularChat(historyId: Int) {
        val messages = chatRepository.getMessages(historyId).e()
        val hasAI = messages.any { it.type == ItemType.AI_ANSWER && (it.isCompleted == true) }
        if (!hasAI) {
            chatRepository.deleteMessages(historyId)
            chatHistoryRepository.deleteChatHistory(historyId)
        } else {
            val first = messages.J()
            // This is the same cleanup as for prompt chats, but it uses ItemType and
            // isUserMessage.
            if (first != null && first.isCompleted != true) {
                val chat = chatRepository
                chat.deleteMessage(first.id)
                val last = messages.lastOrNull { it.type.isUserMessage() }
                if (last != null) {
                    chat.deleteMessage(last.id)
                }
            }
        }
    }

    private companion object {

        /**
         * The cap is 4 * 31 = 124 listed chats.
         */
        const val MAX_HISTORY_COUNT = 4 * 31
    }
}
