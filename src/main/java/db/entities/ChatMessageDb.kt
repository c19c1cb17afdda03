package db.entities

/**
 * Links to its history only by the Int chatHistoryId.
 */
data class ChatMessageDb(
    val id: Int,
    val text: String,
    val type: MessageKind,
    val isCompleted: Boolean,
    val timeStamp: Long,
    val chatHistoryId: Int
)
