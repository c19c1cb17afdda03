package db.entities

/**
 * Like ChatMessageDb, but promptCategoryId is required and type is PromptMessageType.
 */
data class PromptChatMessageDb(
    val id: Int,
    val promptCategoryId: Int,
    val text: String,
    val type: PromptMessageType,
    val isCompleted: Boolean,
    val timeStamp: Long,
    val chatHistoryId: Int
)
