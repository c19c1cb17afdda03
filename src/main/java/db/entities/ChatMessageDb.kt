/*
 * Database row for one chat message, linked to its history by chatHistoryId, with its kind,
 * completion flag and timestamp.
 */
package db.entities

data class ChatMessageDb(
    @JvmField val id: Int,
    @JvmField val text: String,
    @JvmField val type: MessageKind,
    @JvmField val isCompleted: Boolean,
    @JvmField val timeStamp: Long,
    @JvmField val chatHistoryId: Int
)
