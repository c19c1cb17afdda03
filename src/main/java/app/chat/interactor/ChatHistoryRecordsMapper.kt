/*
 * Turns chat histories and their loose messages into history list rows, newest first. Messages and
 * prompts are grouped by chat history id once, then each history is mapped on its own. Plain chats
 * build their record here from the last user message and the last AI answer. Histories with a
 * prompt category are handed to ChatHistoryInteractor.buildHistoryEntry. Histories that yield no
 * record stay in the list, paired with null.
 */
package app.chat.interactor

import app.model.ChatHistory
import app.model.ChatHistoryRecord
import app.model.ChatMessage
import app.model.ItemType
import app.model.PromptChatMessage

class ChatHistoryRecordsMapper(
    private val interactor: ChatHistoryInteractor
) {
    suspend operator fun invoke(
        prompts: List<PromptChatMessage>,
        messages: List<ChatMessage>,
        histories: List<ChatHistory>
    ): List<Pair<ChatHistory, ChatHistoryRecord?>> {
        // Grouping once avoids rescanning every message for each history; a history with no
        // entries has no key in these maps.
        val promptsByChatId =
            prompts.groupBy { promptMessage -> promptMessage.chatHistoryId }
        val messagesByChatId =
            messages.groupBy { message -> message.chatHistoryId }

        val historyRecords = histories.map { history ->
            val promptCategoryId = history.promptCategoryId
            val chatHistoryId = history.chatHistoryId
            if (promptCategoryId == null) { // simple chat
                // Sorted ascending by messageId so findLast returns the highest-id match, e.g.
                // user messages with ids 7, 2 and 5 yield the one with id 7.
                val chatMessagesInHistory: List<ChatMessage> = messagesByChatId[chatHistoryId].orEmpty()
                    .sortedWith(RecordOrderComparator())
                val lastUserMessage: ChatMessage? =
                    chatMessagesInHistory
                        .findLast { message -> message.type.isUser() }
                val lastAssistantMessage: ChatMessage? =
                    chatMessagesInHistory
                        .findLast { message -> message.type == ItemType.AI_ANSWER }
                // A plain chat without both a user question and an AI answer gets no record.
                if (lastUserMessage != null && lastAssistantMessage != null) {
                    history to ChatHistoryRecord(
                        id = history.chatHistoryId,
                        socialType = null,
                        icon = null,
                        title = lastUserMessage.text,
                        text = lastAssistantMessage.text,
                        timeStamp = lastAssistantMessage.timeStamp,
                        promptCategoryId = null
                    )
                } else {
                    history to null
                }

            } else { // prompt
                val promptChatMessagesInHistory: List<PromptChatMessage>? =
                    promptsByChatId[chatHistoryId]
                // The prompt list is null when no prompt carries this history id.
                interactor.buildHistoryEntry(promptChatMessagesInHistory, history, promptCategoryId)
            }
        }
        return historyRecords.sortedWith(RecordDateDescComparator())
    }

    class RecordOrderComparator : Comparator<ChatMessage> {
        override fun compare(msg1: ChatMessage?, msg2: ChatMessage?): Int {
            return (msg1!!.messageId).compareTo(msg2!!.messageId)
        }
    }

    class RecordDateDescComparator : Comparator<Pair<ChatHistory, ChatHistoryRecord?>> {
        override fun compare(
            h1: Pair<ChatHistory, ChatHistoryRecord?>?,
            h2: Pair<ChatHistory, ChatHistoryRecord?>?
        ): Int {
            // Arguments are swapped for descending order; compareValues ranks null below any
            // value, so pairs without a record or timestamp sort last.
            return compareValues(h2?.second?.timeStamp, h1?.second?.timeStamp)
        }
    }
}
