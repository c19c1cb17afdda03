/*
 * Database row for a message in a prompt chat, carrying both the prompt category id and the id of
 * the chat history it belongs to.
 */
package db.entities

data class PromptChatMessageDb(
    @JvmField val id: Int,
    @JvmField val promptCategoryId: Int,
    @JvmField val text: String,
    @JvmField val type: PromptMessageType,
    @JvmField val isCompleted: Boolean,
    @JvmField val timeStamp: Long,
    @JvmField val chatHistoryId: Int
)
