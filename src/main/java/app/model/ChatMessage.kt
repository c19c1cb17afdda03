package app.model

import java.util.Calendar

/**
 * Defaults: id 0, completed, timeStamp taken at construction; chatHistoryId must be given.
 */
data class ChatMessage(
    val messageId: Int = 0,
    override val text: String,
    val type: ItemType,
    val isCompleted: Boolean = true,
    val timeStamp: Calendar = Calendar.getInstance(),
    val chatHistoryId: Int
) : MessageBase
